/*
 * Sends the registration form, read from RegisterActivity, to UserLogic.register and maps the
 * result to a RegisterHandler message.
 */
package wellevex;

import com.brinerel.wellevex.business.user.ui.RegisterActivity;
import com.brinerel.wellevex.jsonvo.user.UserRegisterInfoModel;

/** 注册线程 */
public final class RegisterThread extends Thread {

    final RegisterActivity activity;

    public RegisterThread(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void run() {
        // 注册
        UserRegisterInfoModel result = null;
        // The arguments follow register's order: login name, mobile, password, SMS code, nickname.
        result = UserLogic.register(RegisterActivity.getUsername(this.activity),
                RegisterActivity.getPhone(this.activity), RegisterActivity.getPassword(this.activity), RegisterActivity.getSmsCode(this.activity),
                RegisterActivity.getNickname(this.activity));
        if (result != null) {
            if (result.ret == 0) {
                this.activity.handler.sendEmptyMessage(3);
            } else {
                // The mapping is: ret 0 gives 3, -5080 gives 5 and -5081 gives 6. Any other code,
                // such as -1, or a null result gives 4.
                if (result.ret == -5080) { // 该手机已经注册过
                    this.activity.handler.sendEmptyMessage(5);
                } else if (result.ret == -5081) { // 验证码错误
                    this.activity.handler.sendEmptyMessage(6);
                } else {
                    // 注册失败提示
                    this.activity.handler.sendEmptyMessage(4);
                }

            }
        } else if (result == null) {
            // 注册失败提示
            this.activity.handler.sendEmptyMessage(4);
        }
    }

}
