/*
 * Click listener that keeps one PushEventDetailActivity and, on any click, runs that activity's
 * static performAction with it.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.push.ui.PushEventDetailActivity;

public final class EventDetailActionListener implements android.view.View.OnClickListener {
	
	final PushEventDetailActivity activity;
	
	public EventDetailActionListener(final PushEventDetailActivity activity){
		this.activity = activity;
	}

        @Override
        public final void onClick(final View v) {
            PushEventDetailActivity.performAction(activity);
        }
    }
