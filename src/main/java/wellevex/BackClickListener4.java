package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.myevent.ui.MyEventsActivity;

public final class BackClickListener4 implements View.OnClickListener {
    final MyEventsActivity activity;
    
    public BackClickListener4(MyEventsActivity myEventsActivity) {
        activity = myEventsActivity;
    }

    /**
     * Closes the events screen, whichever view was clicked.
     */
    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
