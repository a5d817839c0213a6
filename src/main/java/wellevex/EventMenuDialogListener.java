/*
 * Handles picks in EventActivity's menu dialog. Item 0 opens EventOperateActivity, item 1 reloads
 * the list from page 1 behind the loading view, and items 2 and 3 reload with a filter type set.
 * Any other index is ignored.
 */
package wellevex;

import android.content.DialogInterface;
import android.content.Intent;

import com.brinerel.wellevex.business.event.ui.EventActivity;
import com.brinerel.wellevex.business.event.ui.EventOperateActivity;

public final class EventMenuDialogListener implements DialogInterface.OnClickListener {
    final EventActivity activity;

    public EventMenuDialogListener(EventActivity eventActivity) {
        this.activity = eventActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 1:
                // The loading flag makes the handler add back a footer that a finished list had
                // removed, once the reload's first page arrives.
                EventActivity.setLoading(this.activity, true);
                // Item 1 is "刷新" (R.array.get_event_style); item 0, "发布事件", opens the release screen.
                // A total of 1 makes the held list count as incomplete until the new result
                // replaces the total.
                EventActivity.getEventCache(this.activity).setTotalCount(1);
                // The page counter goes back to 1 before loading, so the reload asks for the first
                // page, whose result the handler (code 71) uses to replace the cache.
                EventActivity.getPageCounter(this.activity).setCurrentValue(1);
                EventActivity.showStateFor(this.activity, "loading");
                this.activity.loadEvents(false);
                dialog.dismiss();
                return;
            case 0:
                Intent intent = new Intent(this.activity, EventOperateActivity.class);
                this.activity.startActivity(intent);
                dialog.dismiss();
                return;
            // Choices 2 and 3 set filterType to 1 or 0 and reload from page 1; the dialog is not
            // dismissed here.
            case 2:
                EventActivity.setLoading(this.activity, true);
                // filterType is set on the page counter, which is the object the load thread
                // passes to EventListService.fetchEvents.
                EventActivity.getPageCounter(this.activity).filterType = 1;
                EventActivity.getEventCache(this.activity).setTotalCount(1);
                EventActivity.getPageCounter(this.activity).setCurrentValue(1);
                this.activity.loadEvents(false);
                return;
            case 3:
                EventActivity.setLoading(this.activity, true);
                EventActivity.getPageCounter(this.activity).filterType = 0;
                EventActivity.getEventCache(this.activity).setTotalCount(1);
                EventActivity.getPageCounter(this.activity).setCurrentValue(1);
                this.activity.loadEvents(false);
                return;
            default:
                return;
        }
    }
}
