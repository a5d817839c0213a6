/*
 * Closes the events screen when the back control is tapped, by finishing the activity it was built
 * with.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.myevent.ui.MyEventsActivity;

public final class MyEventsBackClickListener implements View.OnClickListener {
    final MyEventsActivity activity;
    
    public MyEventsBackClickListener(MyEventsActivity myEventsActivity) {
        activity = myEventsActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
