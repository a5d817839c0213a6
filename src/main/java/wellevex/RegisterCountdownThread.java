/*
 * Counts down for the registration SMS code by posting message 2 once per second while the
 * activity's counter is positive. RegisterHandler decrements the counter for each message, so the
 * loop ends at zero.
 */
package wellevex;

import com.brinerel.wellevex.business.user.ui.RegisterActivity;

/** 短信倒计时 */
public final class RegisterCountdownThread extends Thread {

    final RegisterActivity activity;

    public RegisterCountdownThread(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public final void run() {

        while (RegisterActivity.getCountdown(this.activity) > 0) {
            try {
                Thread.sleep(1000);
                this.activity.handler.sendEmptyMessage(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
