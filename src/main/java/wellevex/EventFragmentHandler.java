/*
 * Handles, on its thread, the codes that EventFragmentLoadThread and EventFragmentImageThread send
 * to the fragment's handler. It updates EventFragment's list, footer and state view, and tells the
 * scroll listener when a pull-to-refresh or a load-more has ended. The codes mean the same as in
 * EventActivityHandler, but isRefreshing decides whether an error or empty result replaces the
 * list or only ends the refresh. Code 77 starts LoginActivity and calls onLoad on the fragment's
 * callback instead of finishing anything.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.event.ui.EventFragment;
import com.brinerel.wellevex.business.user.ui.LoginActivity;

public final class EventFragmentHandler extends Handler {
    final EventFragment fragment;

    public EventFragmentHandler(EventFragment eventFragment) {
        this.fragment = eventFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        Intent intent = null;
        switch (msg.what) {
            case 70:
                // On a first load the error state is shown; during a pull-to-refresh the list
                // stays visible and the refresh is ended with false, so the held items survive a
                // network failure.
                if (!EventFragment.isRefreshing(this.fragment)) {
                    EventFragment.showState(this.fragment, "netError");
                    return;
                }
                if (EventFragment.getScrollListener(this.fragment) != null) {
                    EventFragment.getScrollListener(this.fragment).onRefreshComplete(false);
                }
                EventFragment.showState(this.fragment, "eventList");
                return;
            case 71:
                // A first page replaces the held items: the request helper is cleared before the
                // new events are added.
                EventFragment.getRequestHelper(this.fragment).reset();
                if (EventFragment.getEventInfos(this.fragment).events != null) {
                    EventFragment.getEventHelper(this.fragment).addEvents(EventFragment.getRequestHelper(this.fragment),
                            EventFragment.getEventInfos(this.fragment));
                }
                EventFragment.getAdapter(this.fragment).notifyDataSetChanged();
                // With all items held, e.g. 30 of a total of 30, the load-more footer is removed;
                // otherwise it is added back if it is absent.
                if (EventFragment.getRequestHelper(this.fragment).getItems().size() >= EventFragment.getRequestHelper(this.fragment).getTotalCount()) {
                    EventFragment.getListView(this.fragment).removeLoadMoreFooter();
                } else if (EventFragment.getListView(this.fragment).getFooterViewsCount() == 0) {
                    EventFragment.getListView(this.fragment).addLoadMoreFooter();
                }
                // Paging starts again from the first page, so the footer loads the next one again.
                EventFragment.getListView(this.fragment).setPullLoadEnable(true);
                EventFragment.showState(this.fragment, "eventList");
                if (FileUtil.isSdCardAvailable()) {
                    EventFragment.startLoadThread(this.fragment);
                } else {
                    // Images are downloaded only when an SD card is present; otherwise a toast
                    // tells the user the storage card is out and images are unavailable.
                    ToastUtil.showToast(EventFragment.getHostActivity(this.fragment), "存储卡已拔出，暂不支持图像功能");
                }
                // The refresh is reported as done with true only when this load came from a
                // pull-to-refresh.
                if (EventFragment.isRefreshing(this.fragment) && EventFragment.getScrollListener(this.fragment) != null) {
                    EventFragment.getScrollListener(this.fragment).onRefreshComplete(true);
                    return;
                }
                return;
            case 72:
                if (EventFragment.getEventInfos(this.fragment).events != null) {
                    EventFragment.getEventHelper(this.fragment).addEvents(EventFragment.getRequestHelper(this.fragment),
                            EventFragment.getEventInfos(this.fragment));
                }
                EventFragment.getAdapter(this.fragment).notifyDataSetChanged();
                if (EventFragment.getRequestHelper(this.fragment).getItems().size() >= EventFragment.getRequestHelper(this.fragment).getTotalCount()) {
                    EventFragment.getListView(this.fragment).removeLoadMoreFooter();
                } else if (EventFragment.getListView(this.fragment).getFooterViewsCount() == 0) {
                    EventFragment.getListView(this.fragment).addLoadMoreFooter();
                }
                EventFragment.showState(this.fragment, "eventList");
                if (FileUtil.isSdCardAvailable()) {
                    EventFragment.startLoadThread(this.fragment);
                } else {
                    ToastUtil.showToast(EventFragment.getHostActivity(this.fragment), "存储卡已拔出，暂不支持图像功能");
                }
                // The scroll listener is told the load-more has finished whether or not events
                // came back.
                if (EventFragment.getScrollListener(this.fragment) != null) {
                    EventFragment.getScrollListener(this.fragment).onLoadMoreComplete();
                    return;
                }
                return;
            case 73:
            default:
                return;
            case 74:
                EventFragment.getAdapter(this.fragment).notifyDataSetChanged();
                return;
            case 75:
                // An empty first load shows the empty state, but an empty pull-to-refresh keeps
                // the current list on screen.
                if (!EventFragment.isRefreshing(this.fragment)) {
                    EventFragment.showState(this.fragment, "emptyData");
                    return;
                }
                if (EventFragment.getScrollListener(this.fragment) != null) {
                    EventFragment.getScrollListener(this.fragment).onRefreshComplete(false);
                }
                EventFragment.showState(this.fragment, "eventList");
                return;
            case 76:
                // Besides showing the state, no-more-data also ends the pending load-more on the
                // scroll listener.
                EventFragment.showState(this.fragment, "noMoreData");
                if (EventFragment.getScrollListener(this.fragment) != null) {
                    EventFragment.getScrollListener(this.fragment).onLoadMoreComplete();
                    return;
                }
                return;
            case 77:
                ToastUtil.showToast(EventFragment.getHostActivity(this.fragment), "token失效，请重新登录");
                intent = new Intent(EventFragment.getHostActivity(this.fragment), LoginActivity.class);
                this.fragment.startActivity(intent);
                // After LoginActivity starts, the host is notified through onLoad on the
                // fragment's callback.
                EventFragment.getCallback(this.fragment).onLoad();
                return;
        }
    }
}
