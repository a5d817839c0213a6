/*
 * Passes a tap on its view to the events activity's addEvent step, using the activity it was built
 * with.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.myevent.ui.MyEventsActivity;

/**
 * @category 事件列表控件监听器
 */
public final class MyEventsClickListener implements View.OnClickListener {
    final MyEventsActivity activity;
    
    public MyEventsClickListener(MyEventsActivity myEventsActivity) {
        activity = myEventsActivity;
    }

    @Override
    public final void onClick(View view) {
        MyEventsActivity.addEvent(activity);
    }
}
