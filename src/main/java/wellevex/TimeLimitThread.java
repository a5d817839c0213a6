/*
 * Fetches the maximum booking time for the activity's park with version "1" and reports the
 * outcome by message: 14 on success, and 13 on a null reply or a nonzero ret.
 */
package wellevex;

import com.brinerel.wellevex.business.book.ui.BerthBookActivity;
import com.brinerel.wellevex.jsonvo.book.LimitTimeVo;

public final class TimeLimitThread extends Thread {
    final BerthBookActivity activity;
    
    public TimeLimitThread(final BerthBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BerthBookActivity.getParkManager(activity);
        LimitTimeVo jbrsp = BerthBookLogic.fetchTimeLimit(
                        BerthBookActivity.getParkInfo(activity).getId(), "1");

        if (jbrsp != null) {

            if (jbrsp.ret != 0) {
                activity.handler.sendEmptyMessage(13);
            } else {
                // The minutes are stored before message 14 is posted so that showLimitTime reads
                // them. A non-numeric maxTimeLimit throws here, and no message is sent.
                BerthBookActivity.setLimitMinutes(activity,
                                Integer.parseInt(jbrsp.maxTimeLimit));
                activity.handler.sendEmptyMessage(14);
            }

        } else {
            activity.handler.sendEmptyMessage(13);
        }
    }

}
