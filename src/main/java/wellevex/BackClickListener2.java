package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.event.ui.EventActivity;

/**
 * Closes the event screen.
 */
public final class BackClickListener2 implements View.OnClickListener {
    final EventActivity activity;

    public BackClickListener2(EventActivity eventActivity) {
        this.activity = eventActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
