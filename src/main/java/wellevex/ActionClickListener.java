/*
 * Click listener that keeps its EventActivity and, on any click, asks it to show its style dialog
 * through EventActivity.showStyleDialog.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.event.ui.EventActivity;

public final class ActionClickListener implements View.OnClickListener {
    final EventActivity activity;

    public ActionClickListener(EventActivity eventActivity) {
        this.activity = eventActivity;
    }

    @Override
    public final void onClick(View v) {
        EventActivity.showStyleDialog(this.activity);
    }
}
