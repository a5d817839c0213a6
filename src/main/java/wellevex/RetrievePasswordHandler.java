/*
 * Updates the password-retrieval screen from what codes. Code 2 ticks the resend countdown and 0
 * reports a failed code request. Codes 3 to 6 end the reset request started by
 * ResetPasswordThread; any other code is ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.user.ui.RetrievePasswordActivity;
import com.brinerel.wellevex.business.user.ui.RetrievePasswordSuccseActivity;

/** 找回密码handler */
public final class RetrievePasswordHandler extends Handler {

    final RetrievePasswordActivity activity;

    public RetrievePasswordHandler(RetrievePasswordActivity retrievePasswordActivity) {
        this.activity = retrievePasswordActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // Each tick lowers the countdown by one before showing it between the remain and second
        // strings, so 3 becomes 2. Once it reaches 0 or below, the label switches to the
        // obtain-again text and the button is clickable again.
        case 2:
            // 短信验证码倒计时
            RetrievePasswordActivity.setCountdown(this.activity, RetrievePasswordActivity.getCountdown(this.activity) - 1);
            RetrievePasswordActivity.getObtainCodeButton(this.activity).setText(this.activity.getString(R.string.remain) + RetrievePasswordActivity.getCountdown(this.activity) + this.activity.getString(R.string.second));
            if (RetrievePasswordActivity.getCountdown(this.activity) <= 0) {
                RetrievePasswordActivity.getObtainCodeButton(this.activity).setText(this.activity.getString(R.string.obtain_code_again));
                RetrievePasswordActivity.getObtainCodeButton(this.activity).setClickable(true);
            }
            break;
        // Zeroing the countdown means any later tick takes it to -1, which passes the <= 0 test
        // and re-enables the button at once.
        case 0:
            // 短信错误
            RetrievePasswordActivity.setCountdown(this.activity, 0);
            ToastUtil.show(RetrievePasswordActivity.getActivityContext(this.activity), "获取验证码失败!");
            break;
        // Cases 3 to 6 each answer the reset request, so each first dismisses the progress dialog.
        // Only 3 leaves the screen, moving to RetrievePasswordSuccseActivity.
        case 3:
            // 修改成功
            RetrievePasswordActivity.getProgressDialog(this.activity).dismiss();
            RetrievePasswordActivity.startActivityAndFinish(this.activity, RetrievePasswordSuccseActivity.class);
            break;
        case 4:
            RetrievePasswordActivity.getProgressDialog(this.activity).dismiss();
            ToastUtil.show(RetrievePasswordActivity.getActivityContext(this.activity), "网络异常，修改密码失败!");
            break;
        case 5:
            RetrievePasswordActivity.getProgressDialog(this.activity).dismiss();
            ToastUtil.show(RetrievePasswordActivity.getActivityContext(this.activity), "手机号码未注册!");
            break;
        case 6:
            RetrievePasswordActivity.getProgressDialog(this.activity).dismiss();
            ToastUtil.show(RetrievePasswordActivity.getActivityContext(this.activity), "短信验证码错误");
            break;
        default:
            break;
        }
    }
}
