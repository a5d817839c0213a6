/*
 * Drives an SMS countdown: once a second it sends message 2 to the password screen's handler for
 * as long as the screen's countdown is above zero. This runnable never changes the count itself,
 * so the loop ends only after something else brings it to zero or below.
 */
package wellevex;

import com.brinerel.wellevex.business.user.ui.RetrievePasswordActivity;

/** 短信倒计时 */
public final class CountdownRunnable implements Runnable {

    final RetrievePasswordActivity activity;

    public CountdownRunnable(RetrievePasswordActivity retrievePasswordActivity) {
        this.activity = retrievePasswordActivity;
    }

    @Override
    public final void run() {
        while (RetrievePasswordActivity.getCountdown(this.activity) > 0) {
            try {
                Thread.sleep(1000);
                this.activity.handler.sendEmptyMessage(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
