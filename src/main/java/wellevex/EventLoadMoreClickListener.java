/*
 * Load-more button listener that swaps the button for the progress indicator and asks
 * EventActivity for the next page; EventActivityHandler brings the button back when a page arrives
 * with code 71 or 72.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.event.ui.EventActivity;

public final class EventLoadMoreClickListener implements View.OnClickListener {
    final EventActivity activity;

    public EventLoadMoreClickListener(EventActivity eventActivity) {
        this.activity = eventActivity;
    }

    @Override
    public final void onClick(View v) {
        EventActivity.getLoadMoreProgress(this.activity).setVisibility(View.VISIBLE);
        EventActivity.getLoadMoreButton(this.activity).setVisibility(View.GONE);
        EventActivity.nextPage(this.activity);
    }
}
