/*
 * Ticks the SMS code countdown. Once a second it posts message 2 to the activity's handler, which
 * takes one off the count, and it stops once the count reaches zero.
 */
package wellevex;

import com.brinerel.wellevex.business.book.ui.BerthBookActivity;

public final class BerthBookCountdownThread extends Thread {
    final BerthBookActivity activity;
    
    public BerthBookCountdownThread(final BerthBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        while (BerthBookActivity.getCountdownSeconds(activity) > 0) {

            try {
                Thread.sleep(1000);
                activity.handler.sendEmptyMessage(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
