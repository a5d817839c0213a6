/*
 * Counts down for the open-account SMS code: while the activity's countdown is above zero, it
 * sleeps one second and posts message 2. OpenAccountHandler decrements the counter for message 2,
 * so the loop ends once the handler brings it to zero.
 */
package wellevex;

import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

/** 倒计时 */
public final class OpenAccountCountdownThread extends Thread {
    final OpenAccountActivity activity;

    public OpenAccountCountdownThread(OpenAccountActivity openAccountActivity) {
         this.activity = openAccountActivity;
    }

    @Override
    public final void run() {
        
          while (OpenAccountActivity.getCountdown(this.activity) > 0) {
                 try {
                    Thread.sleep(1000);
                    this.activity.handler.sendEmptyMessage(2);
                 } catch (InterruptedException e) {
                    e.printStackTrace();
                 }
             }
      }

}
