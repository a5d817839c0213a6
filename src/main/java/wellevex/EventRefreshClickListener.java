/*
 * Retry listener that shows EventActivity's loading state and then calls loadEvents(false); unlike
 * the menu refresh, it leaves the page counter and total count as they are.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.event.ui.EventActivity;

public final class EventRefreshClickListener implements View.OnClickListener {
    final EventActivity activity;

    public EventRefreshClickListener(EventActivity eventActivity) {
        this.activity = eventActivity;
    }

    @Override
    public final void onClick(View v) {
        EventActivity.showStateFor(this.activity, "loading");
        this.activity.loadEvents(false);
    }
}
