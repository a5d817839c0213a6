/*
 * Click listener that, on any click, shows a toast saying the feature is not supported yet, using
 * the activity's context.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.push.ui.PushNoticeDetailActivity;

public final class NoticeUnsupportedClickListener implements android.view.View.OnClickListener {
	
	final PushNoticeDetailActivity activity;
	
	public NoticeUnsupportedClickListener(final PushNoticeDetailActivity activity){
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
        ToastUtil.showToast(PushNoticeDetailActivity.getContext(activity), "暂不支持此功能");
    }
}
