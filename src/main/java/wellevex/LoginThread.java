/*
 * Runs the login request off the UI thread, stores the response on the activity and posts a result
 * code for LoginHandler.
 */
package wellevex;

import com.brinerel.wellevex.business.user.ui.LoginActivity;

/** 登录线程 */
public final class LoginThread extends Thread {
    final LoginActivity activity;
    private final String phone;
    private final String pwd;

    public LoginThread(LoginActivity loginActivity, String phoneStr, String pwdStr) {
        this.activity = loginActivity;
        this.phone = phoneStr;
        this.pwd = pwdStr;
    }

    @Override
    public final void run() {
        // The response is stored first and then read back through getLoginVo for every check
        // below.
        LoginActivity.setLoginVo(this.activity, UserLogic.login(this.phone, this.pwd));
        // 成功登录
        if (LoginActivity.getLoginVo(this.activity) != null) {
            if (LoginActivity.getLoginVo(this.activity).ret == 0) {
                // The user must be filled before message 1 is sent, because the handler reads it
                // from getResult at once.
                UserLogic.fillLoginUser(LoginActivity.getResult(this.activity), LoginActivity.getLoginVo(this.activity));
                this.activity.handler.sendEmptyMessage(1);

            } else {// 登录失败
                // 手机未注册
                if (LoginActivity.getLoginVo(this.activity).ret == -5090) {
                    this.activity.handler.sendEmptyMessage(3);
                } else if (LoginActivity.getLoginVo(this.activity).ret == -5091) {
                    // 密码错误
                    this.activity.handler.sendEmptyMessage(5);
                }else if (LoginActivity.getLoginVo(this.activity).ret == -5092) {
                    // 未注册用户
                    this.activity.handler.sendEmptyMessage(4);
                } else {// 网路异常
                    this.activity.handler.sendEmptyMessage(2);
                }
            }
        } else if (LoginActivity.getLoginVo(this.activity) == null) {// 网路异常
            this.activity.handler.sendEmptyMessage(2);
        }

    }
}
