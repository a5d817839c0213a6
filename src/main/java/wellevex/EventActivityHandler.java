/*
 * Handles, on the handler's thread, the codes that EventLoadThread and EventImageThread send to
 * the activity's handler, and updates EventActivity's list, footer and state view. Codes 70, 75
 * and 76 show the net error, empty and no-more-data states. Code 71 replaces the cached events
 * with a first page and 72 appends a further page; both then fix the footer, bring back the
 * load-more button and start the image download. Code 74 redraws rows once images arrive, and 77
 * sends the user to LoginActivity and finishes the activity. Code 73 and unknown codes do nothing.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinerel.wellevex.business.event.ui.EventActivity;
import com.brinerel.wellevex.business.user.ui.LoginActivity;

public final class EventActivityHandler extends Handler {
    final EventActivity activity;

    public EventActivityHandler(EventActivity eventActivity) {
        this.activity = eventActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Intent intent = null;
        switch (msg.what) {
            case 70:
                EventActivity.showStateFor(this.activity, "netError");
                return;
            case 71:
                // The cache is cleared before the new page is added, so a first load or a reload
                // replaces the held events rather than appending to them.
                EventActivity.getEventCache(this.activity).reset();
                // events can be null even with a success code; the list is then left empty but is
                // still redrawn.
                if (EventActivity.getEventInfos(this.activity).events != null) {
                    EventActivity.getHelper(this.activity).addEvents(EventActivity.getEventCache(this.activity), EventActivity.getEventInfos(this.activity));
                }
                EventActivity.getAdapter(this.activity).notifyDataSetChanged();
                // While a menu-started reload is flagged, a footer that the last page removed is
                // added again and the adapter refreshed.
                if (EventActivity.isLoading(this.activity) && EventActivity.getEventListView(this.activity).getFooterViewsCount() == 0) {
                    EventActivity.getEventListView(this.activity).addFooterView(EventActivity.getFooterView(this.activity));
                    EventActivity.getAdapter(this.activity).notifyDataSetChanged();
                }
                EventActivity.getLoadMoreButton(this.activity).setVisibility(View.VISIBLE);
                EventActivity.getLoadMoreProgress(this.activity).setVisibility(View.GONE);
                // Once the held items reach the total count, e.g. 20 items of a total of 20, the
                // footer is removed; otherwise a missing footer is added back so more pages can be
                // requested.
                if (EventActivity.getEventCache(this.activity).getItems().size() >= EventActivity.getEventCache(this.activity).getTotalCount()) {
                    EventActivity.getEventListView(this.activity).removeFooterView(EventActivity.getFooterView(this.activity));
                } else if (EventActivity.getEventListView(this.activity).getFooterViewsCount() == 0) {
                    EventActivity.getEventListView(this.activity).addFooterView(EventActivity.getFooterView(this.activity));
                }
                EventActivity.showStateFor(this.activity, "eventList");
                // Images are fetched only when FileUtil reports an SD card; otherwise a toast says
                // the storage card has been removed and images are not supported for now.
                if (FileUtil.isSdCardAvailable()) {
                    EventActivity.startLoadTask(this.activity);
                    return;
                } else {
                    ToastUtil.showToast(this.activity, "存储卡已拔出，暂不支持图像功能");
                    return;
                }
            case 72:
                // Unlike 71, the cache is not reset here, so the new page's events are appended to
                // those already held.
                if (EventActivity.getEventInfos(this.activity).events != null) {
                    EventActivity.getHelper(this.activity).addEvents(EventActivity.getEventCache(this.activity), EventActivity.getEventInfos(this.activity));
                }
                EventActivity.getLoadMoreButton(this.activity).setVisibility(View.VISIBLE);
                EventActivity.getLoadMoreProgress(this.activity).setVisibility(View.GONE);
                EventActivity.getAdapter(this.activity).notifyDataSetChanged();
                if (EventActivity.getEventCache(this.activity).getItems().size() >= EventActivity.getEventCache(this.activity).getTotalCount()) {
                    EventActivity.getEventListView(this.activity).removeFooterView(EventActivity.getFooterView(this.activity));
                } else if (EventActivity.getEventListView(this.activity).getFooterViewsCount() == 0) {
                    EventActivity.getEventListView(this.activity).addFooterView(EventActivity.getFooterView(this.activity));
                }
                EventActivity.showStateFor(this.activity, "eventList");
                if (FileUtil.isSdCardAvailable()) {
                    EventActivity.startLoadTask(this.activity);
                    return;
                } else {
                    ToastUtil.showToast(this.activity, "存储卡已拔出，暂不支持图像功能");
                    return;
                }
            case 73:
            default:
                return;
            case 74:
                EventActivity.getAdapter(this.activity).notifyDataSetChanged();
                return;
            case 75:
                EventActivity.showStateFor(this.activity, "emptyData");
                return;
            case 76:
                EventActivity.showStateFor(this.activity, "noMoreData");
                return;
            case 77:
                // A toast saying the token is invalid and asking the user to log in again comes
                // before the jump to login; finishing removes this screen.
                ToastUtil.showToast(EventActivity.getContext(this.activity), "token失效，请重新登录");
                intent = new Intent(EventActivity.getContext(this.activity), LoginActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
        }
    }
}
