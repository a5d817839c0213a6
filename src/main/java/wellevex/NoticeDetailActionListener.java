/*
 * Click listener that keeps one PushNoticeDetailActivity and, on any click, runs that activity's
 * static performAction with it.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.push.ui.PushNoticeDetailActivity;

public final class NoticeDetailActionListener implements android.view.View.OnClickListener {	
	
	final PushNoticeDetailActivity activity;
	
	public NoticeDetailActionListener(final PushNoticeDetailActivity activity){
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
		PushNoticeDetailActivity.performAction(activity);
    }
}
