/*
 * Dialog button handler for ServiceActivity that records the click between dismissing the dialog
 * and launching OpenAccountActivity. The which index is ignored, so any button it is attached to
 * leads to the account screen.
 */
package wellevex;

import android.content.DialogInterface;
import android.content.Intent;

import com.brinerel.wellevex.business.service.ServiceActivity;
import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

/**
 * 对话框按钮监听器，关闭对话框并跳转到开户页面。
 */
public final class OpenAccountDialogListener implements DialogInterface.OnClickListener{
	final ServiceActivity activity;
	
	public OpenAccountDialogListener(ServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ViewUtil.recordClick();
		// The intent's context comes from the activity's static accessor, while the launch itself
		// goes through the activity instance.
		Intent intent = new Intent(ServiceActivity.getContext(this.activity), OpenAccountActivity.class);
		this.activity.startActivity(intent);
	}
}
