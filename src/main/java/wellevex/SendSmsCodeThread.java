/*
 * Requests the password-reset SMS code off the UI thread, using the trimmed phone number and the
 * screen's account type.
 */
package wellevex;

import com.brinerel.wellevex.business.user.ui.RetrievePasswordActivity;
import com.brinerel.wellevex.jsonvo.JsonModel;

/** 找回密码短信验证码获取线程 */
public final class SendSmsCodeThread extends Thread {

    final RetrievePasswordActivity activity;

    public SendSmsCodeThread(RetrievePasswordActivity retrievePasswordActivity) {
        this.activity = retrievePasswordActivity;
    }

    @Override
    public final void run() {
        JsonModel jm = ValidateCodeLogic.requestValidateCode(
                RetrievePasswordActivity.getPhoneInput(this.activity).getText().toString().trim(),
                RetrievePasswordActivity.getAccountType(this.activity));
        // Only failure is reported: a null reply or a nonzero ret sends 0, while success sends no
        // message at all.
        if (jm == null || jm.ret != 0) {
            // 获取验证码失败
            this.activity.handler.sendEmptyMessage(0);
        }
    }
}
