/*
 * Click listener that closes the PushEventDetailActivity it was built with by calling finish on it
 * whenever its view is clicked.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.push.ui.PushEventDetailActivity;

public final class EventDetailBackClickListener implements android.view.View.OnClickListener {
	
	final PushEventDetailActivity activity;
	
	public EventDetailBackClickListener(final PushEventDetailActivity activity){
		this.activity = activity;
	}

	@Override
        public final void onClick(final View v) {
            activity.finish();
        }
    }
