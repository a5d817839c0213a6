/*
 * Turns messages from RegisterSmsThread, RegisterCountdownThread and RegisterThread into UI
 * updates for the registration screen. Message 2 ticks the countdown on the obtain-code button,
 * and 0 cancels it with a toast. Message 3 dismisses the progress dialog and opens the finish
 * screen. Messages 4 to 6 dismiss the dialog and report network failure, an already registered
 * number or a wrong SMS code.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.user.ui.RegisterActivity;

/** 注册handler */
public final class RegisterHandler extends Handler {

    final RegisterActivity activity;

    public RegisterHandler(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            // 短信验证码倒计时
            RegisterActivity.setCountdown(this.activity, RegisterActivity.getCountdown(this.activity) - 1);
            RegisterActivity.getObtainCodeButton(this.activity).setText(this.activity.getString(R.string.remain) + RegisterActivity.getCountdown(this.activity) + this.activity.getString(R.string.second));
            if (RegisterActivity.getCountdown(this.activity) <= 0) {
                RegisterActivity.getObtainCodeButton(this.activity).setText(this.activity.getString(R.string.obtain_code_again));
                RegisterActivity.getObtainCodeButton(this.activity).setClickable(true);
            }
            break;
        case 0:
            // 短信错误
            RegisterActivity.setCountdown(this.activity, 0);
            ToastUtil.show(RegisterActivity.getActivityContext(this.activity), "获取验证码失败!");
            break;
        case 3:
            // 注册成功
            RegisterActivity.getProgressDialog(this.activity).dismiss();
            RegisterActivity.openFinishActivity(this.activity);
            break;
        case 4:
            // 注册失败
            RegisterActivity.getProgressDialog(this.activity).dismiss();
            ToastUtil.show(RegisterActivity.getActivityContext(this.activity), "网络异常，注册失败!");
            break;
        case 5:
            // 注册失败 手机号码已注册
            RegisterActivity.getProgressDialog(this.activity).dismiss();
            ToastUtil.show(RegisterActivity.getActivityContext(this.activity), "此手机号码已经注册过");
            break;
        case 6:
            // 注册失败 短信验证码错误
            RegisterActivity.getProgressDialog(this.activity).dismiss();
            ToastUtil.show(RegisterActivity.getActivityContext(this.activity), "短信验证码错误");
            break;
        default:
            break;
        }
    }

}
