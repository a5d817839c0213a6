/*
 * Requests a registration SMS code of type "1" for the number in the mobile input, reading that
 * field when the thread runs. A null response or a non-zero ret posts message 0. An exception is
 * only logged, so no message is sent in that case.
 */
package wellevex;

import com.brinerel.wellevex.business.user.ui.RegisterActivity;
import com.brinerel.wellevex.jsonvo.JsonModel;

/** 短信验证码获取线程 */
public final class RegisterSmsThread extends Thread {

    final RegisterActivity activity;

    public RegisterSmsThread(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void run() {
        JsonModel jm = null;
        try {
            // 获取短信验证码
            {
                jm = ValidateCodeLogic.requestValidateCode(RegisterActivity.getMobileInput(this.activity).getText().toString(), "1");
                if (jm != null) {
                    if (jm.ret != 0) {
                        this.activity.handler.sendEmptyMessage(0);
                        // 获取短信验证码失败
                    }
                } else {
                    // 获取验证码异常
                    this.activity.handler.sendEmptyMessage(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
