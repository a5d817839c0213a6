/*
 * Click listener that closes its EventActivity by finishing it, whatever view was clicked.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.event.ui.EventActivity;

public final class EventBackClickListener implements View.OnClickListener {
    final EventActivity activity;

    public EventBackClickListener(EventActivity eventActivity) {
        this.activity = eventActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
