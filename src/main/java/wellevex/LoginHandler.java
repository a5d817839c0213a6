/*
 * Turns the result codes that LoginThread posts into UI work on this handler's Looper. Code 1
 * stores the filled LoginUser as the application's login user, saves it and finishes login. Codes
 * 2 to 5 dismiss the progress dialog and show a toast for network failure, an unregistered phone,
 * an unregistered user or a wrong password.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.user.ui.LoginActivity;

/** 登录处理 */
public final class LoginHandler extends Handler {
    final LoginActivity activity;

    public LoginHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // 登录成功
            WelleVexApplication.setLoginUser(LoginActivity.getResult(this.activity));
            LoginActivity.saveUser(this.activity, LoginActivity.getResult(this.activity));
            LoginActivity.finishLogin(this.activity);
            break;
        case 2:
            // 登录出错
            LoginActivity.getProgressDialog(this.activity).dismiss();
            ToastUtil.show(LoginActivity.getContext(this.activity), "网络异常，登录失败!");
            break;
        case 3:
            // 手机未注册
            LoginActivity.getProgressDialog(this.activity).dismiss();
            ToastUtil.show(LoginActivity.getContext(this.activity), "手机号码未注册!");
            break;
        case 4:
            // 未注册用户
            LoginActivity.getProgressDialog(this.activity).dismiss();
            ToastUtil.show(LoginActivity.getContext(this.activity), "用户未注册!");
            break;
        case 5:
            // 密码错误
            LoginActivity.getProgressDialog(this.activity).dismiss();
            ToastUtil.show(LoginActivity.getContext(this.activity), "登录密码有误!");
            break;
        default:
            break;
        }
    }
}
