/*
 * Dialog button handler for ServiceActivity that records the click through ViewUtil between the
 * dismissal and the finish. The which index is never checked, so every button this listener is set
 * on closes the screen.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.business.service.ServiceActivity;

/**
 * 对话框按钮监听器，关闭对话框并结束当前页面。
 */
public final class FinishDialogListener implements DialogInterface.OnClickListener{
	final ServiceActivity activity;
	
	public FinishDialogListener(ServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ViewUtil.recordClick();
		this.activity.finish();
	}
}
