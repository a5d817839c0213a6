/*
 * Sends the phone, SMS code and new password from RetrievePasswordActivity to the reset call off
 * the UI thread, and turns the result into a what code for the activity's handler.
 */
package wellevex;

import com.brinerel.wellevex.business.user.ui.RetrievePasswordActivity;
import com.brinerel.wellevex.jsonvo.JsonModel;

/** 修改密码线程 */
public final class ResetPasswordThread extends Thread {

    final RetrievePasswordActivity activity;

    public ResetPasswordThread(RetrievePasswordActivity retrievePasswordActivity) {
        this.activity = retrievePasswordActivity;
    }

    @Override
    public final void run() {
        JsonModel result = UserLogic.resetPassword(RetrievePasswordActivity.getPhone(this.activity),
                RetrievePasswordActivity.getCode(this.activity), RetrievePasswordActivity.getNewPassword(this.activity));
        // The mapping is ret 0 to 3, -5090 to 5 and -5081 to 6; a null result or any other ret,
        // such as -1, gives 4, the network-failure toast.
        if (result == null) {
            this.activity.handler.sendEmptyMessage(4);
        } else if (result.ret == 0) {
            this.activity.handler.sendEmptyMessage(3);
        } else if (result.ret == -5090) { // 手机号码未注册
            this.activity.handler.sendEmptyMessage(5);
        } else if (result.ret == -5081) { // 验证码错误
            this.activity.handler.sendEmptyMessage(6);
        } else {
            this.activity.handler.sendEmptyMessage(4);
        }
    }
}
