/*
 * Fetches one page of parks for ParkActivity off the main thread, using the activity's query and
 * mode. It stores a successful response on the activity. It then only posts a code to the
 * activity's handler, which does all view work. With refresh true it answers with 5 or 6, the
 * load-more codes; otherwise with 3, 4, 7 or 8.
 */
package wellevex;

import com.brinerel.wellevex.business.park.ui.ParkActivity;
import com.brinerel.wellevex.jsonvo.park.ParkingInfosVo;

public final class ParkLoadThread extends Thread {
    final ParkActivity activity;
    private final boolean refresh;

    public ParkLoadThread(ParkActivity activity, boolean refresh) {
        super();
        this.refresh = refresh;
        this.activity = activity;
    }

    public final void run() {
        ParkActivity.getLoader(this.activity);
        ParkingInfosVo infos = ParkingListLogic.fetchParkingInfos(ParkActivity.getQuery(this.activity),
                ParkActivity.getMode(this.activity));
        if (infos != null) {
            // A successful response with a null park array is reported as empty (7) only on a
            // first load. When loading more, it still sends 5.
            if (infos.ret == 0) {
                ParkActivity.setParkingInfos(this.activity, infos);
                if (this.refresh) {
                    this.activity.handler.sendEmptyMessage(5);
                } else if (ParkActivity.getParkingInfos(this.activity).parkings == null) {
                    this.activity.handler.sendEmptyMessage(7);
                } else {
                    this.activity.handler.sendEmptyMessage(3);
                }
            } else if (infos.ret == -13) {
                this.activity.handler.sendEmptyMessage(8);
            } else if (this.refresh) {
                this.activity.handler.sendEmptyMessage(5);
            } else {
                this.activity.handler.sendEmptyMessage(3);
            }
        } else if (infos == null) {
            if (this.refresh) {
                this.activity.handler.sendEmptyMessage(6);
            } else {
                this.activity.handler.sendEmptyMessage(4);
            }
        }
    }
}
