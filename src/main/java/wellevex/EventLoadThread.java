/*
 * Fetches one page of events for EventActivity from EventListService, using the activity's page
 * counter, and posts the outcome to the activity's handler as a code. A success result is stored
 * with setEventInfos before the code is sent, because the handler reads it from the activity.
 */
package wellevex;

import com.brinerel.wellevex.business.event.ui.EventActivity;
import com.brinerel.wellevex.jsonvo.event.EventInfosVo;

public final class EventLoadThread extends Thread {
    final EventActivity activity;
    private final boolean loadMore;

    public EventLoadThread(EventActivity eventActivity, boolean z) {
        this.activity = eventActivity;
        this.loadMore = z;
    }

    @Override
    public final void run() {
        EventActivity.getHelper(this.activity);
        EventInfosVo eventInfosVo = EventListService.fetchEvents(EventActivity.getPageCounter(this.activity));
        // First load: 70 no response or any other ret, 71 events, 75 empty, 77 ret -13.
        if (!this.loadMore) {
            if (eventInfosVo == null) {
                EventActivity.getHandler(this.activity).sendEmptyMessage(70);
            } else if (eventInfosVo.ret == 0) {
                EventActivity.setEventInfos(this.activity, eventInfosVo);
                // currentCount must be an integer string; e.g. "0" posts 75.
                if (Integer.parseInt(eventInfosVo.currentCount) > 0) {
                    EventActivity.getHandler(this.activity).sendEmptyMessage(71);
                } else {
                    EventActivity.getHandler(this.activity).sendEmptyMessage(75);
                }
            } else if (eventInfosVo.ret == -13) {
                EventActivity.getHandler(this.activity).sendEmptyMessage(77);
            } else {
                EventActivity.getHandler(this.activity).sendEmptyMessage(70);
            }
        } else if (eventInfosVo == null || eventInfosVo.ret != 0) {
            EventActivity.getHandler(this.activity).sendEmptyMessage(76);
        } else {
            EventActivity.setEventInfos(this.activity, eventInfosVo);
            if (Integer.parseInt(eventInfosVo.currentCount) > 0) {
                EventActivity.getHandler(this.activity).sendEmptyMessage(72);
            } else {
                EventActivity.getHandler(this.activity).sendEmptyMessage(76);
            }
        }
    }
}
