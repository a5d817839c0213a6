/*
 * Main-thread handler that turns ServiceActivity worker messages into UI steps. Codes 30001 and
 * 30002 end the loading state, one with an error toast and the other by handing the result to
 * handleResult. Code 30003 closes the dialog and opens PayTimeParkingActivity. Any other code is
 * ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.pay_time_paking.PayTimeParkingActivity;
import com.brinerel.wellevex.business.service.ServiceActivity;

public final class ServiceMessageHandler extends Handler {
	final ServiceActivity activity;
	
	public ServiceMessageHandler(ServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 30001:
			ServiceActivity.hideLoading(this.activity);
			ToastUtil.show(
					ServiceActivity.getContext(this.activity),
					"网络错误，请稍候再试！"
					);
			break;
		case 30002:
			ServiceActivity.hideLoading(this.activity);
			ServiceActivity.handleResult(this.activity, msg);
			break;
		case 30003:
			// The isShowing check makes the delayed message do nothing once the dialog is gone.
			// For example, after ServicePayClickListener has already dismissed it and opened
			// PayTimeParkingActivity, the page is not opened a second time.
			if(ServiceActivity.getDialog(this.activity).isShowing()) {
				ServiceActivity.getDialog(this.activity).dismiss();//dismiss Dialog延时关闭。
				ServiceActivity.openActivity(this.activity, PayTimeParkingActivity.class); 
			}
			break;
		}
	}
}
