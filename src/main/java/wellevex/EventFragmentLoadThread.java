/*
 * Fetches one page of events for EventFragment off the main thread, using the fragment's page
 * counter, and reports the outcome to the fragment's handler as a message code. A success result
 * is stored on the fragment before the code is sent, because the handler reads it through
 * getEventInfos. loadMore chooses between the first-load codes and the load-more codes, 72 for
 * events and 76 for anything else.
 */
package wellevex;

import com.brinerel.wellevex.business.event.ui.EventFragment;
import com.brinerel.wellevex.jsonvo.event.EventInfosVo;

public final class EventFragmentLoadThread extends Thread {
    private final boolean loadMore;
    final EventFragment fragment;

    public EventFragmentLoadThread(EventFragment eventFragment, boolean z) {
        this.fragment = eventFragment;
        this.loadMore = z;
    }

    @Override
    public final void run() {
        EventFragment.getEventHelper(this.fragment);
        EventInfosVo eventInfosVo = EventListService.fetchEvents(EventFragment.getPageCounter(this.fragment));
        // First load: 70 no response or any other ret, 71 events, 75 empty, 77 ret -13.
        if (!this.loadMore) {
            if (eventInfosVo == null) {
                EventFragment.getLogger();
                EventFragment.getHandler(this.fragment).sendEmptyMessage(70);
                return;
            } else if (eventInfosVo.ret == 0) {
                EventFragment.setEventInfos(this.fragment, eventInfosVo);
                // currentCount is a string parsed as an int, e.g. "10" gives 10 and code 71, while
                // "0" gives 75; text that is not a number throws NumberFormatException out of run.
                if (Integer.parseInt(eventInfosVo.currentCount) > 0) {
                    EventFragment.getHandler(this.fragment).sendEmptyMessage(71);
                    return;
                }
                EventFragment.getHandler(this.fragment).sendEmptyMessage(75);
                EventFragment.getLogger();
                return;
            } else if (eventInfosVo.ret == -13) {
                EventFragment.getHandler(this.fragment).sendEmptyMessage(77);
                return;
            } else {
                EventFragment.getHandler(this.fragment).sendEmptyMessage(70);
                return;
            }
        } else if (eventInfosVo == null || eventInfosVo.ret != 0) {
            EventFragment.getHandler(this.fragment).sendEmptyMessage(76);
        } else {
            EventFragment.setEventInfos(this.fragment, eventInfosVo);
            if (Integer.parseInt(eventInfosVo.currentCount) > 0) {
                EventFragment.getHandler(this.fragment).sendEmptyMessage(72);
            } else {
                EventFragment.getHandler(this.fragment).sendEmptyMessage(76);
            }
        }
    }
}
