/*
 * Applies open-account results on the handler's Looper. Message 2 from the countdown thread ticks
 * the obtain-code button. Message 0 from the SMS thread cancels the countdown with a toast.
 * Message 10 from the submit thread dismisses the progress dialog and calls onOpenAccountResult.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

/**
 * 开通账号handler
 */
public final class OpenAccountHandler extends Handler {

	final OpenAccountActivity activity;

	public OpenAccountHandler(OpenAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 获取验证码倒计时
		case 2:
			// Example: a countdown of 60 becomes 59 and the button shows the remain text, then 59,
			// then the second text. At 0 it shows the obtain-again text and becomes clickable
			// again.
			OpenAccountActivity.setCountdown(this.activity, OpenAccountActivity.getCountdown(this.activity) - 1);
			OpenAccountActivity.getObtainCodeButton(this.activity)
					.setText(this.activity.getString(R.string.remain)
							+ OpenAccountActivity.getCountdown(this.activity)
							+ this.activity.getString(R.string.second));
			if (OpenAccountActivity.getCountdown(this.activity) <= 0) {
				OpenAccountActivity.getObtainCodeButton(this.activity).setText(
						this.activity.getString(R.string.obtain_code_again));
				OpenAccountActivity.getObtainCodeButton(this.activity).setClickable(true);
			}
			break;
		case 0:
			// Setting the countdown to 0 also stops OpenAccountCountdownThread's loop at its next
			// check.
			OpenAccountActivity.setCountdown(this.activity, 0);
			ToastUtil.show(OpenAccountActivity.getContext(this.activity), "获取验证码失败!");
			break;
		case 10:
			OpenAccountActivity.getProgressDialog(this.activity).dismiss();
			OpenAccountActivity.onOpenAccountResult(this.activity);
			break;
		default:
			break;
		}
	}
}
