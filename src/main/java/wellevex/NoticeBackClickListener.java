/*
 * Click listener that closes the PushNoticeDetailActivity it was built with by calling finish on
 * it on any click.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.push.ui.PushNoticeDetailActivity;

public final class NoticeBackClickListener implements android.view.View.OnClickListener {
	
	final PushNoticeDetailActivity activity;
	
	public NoticeBackClickListener(final PushNoticeDetailActivity activity){
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
        activity.finish();
    }
}
