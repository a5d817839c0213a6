/*
 * Restarts the first load after an error: the loading state shows, then events load with loadMore
 * false, so the first-page message codes apply.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.myevent.ui.MyEventsActivity;

/**
 * @category 重新加载监听器
 */
public final class MyEventsRetryClickListener implements View.OnClickListener {
    final MyEventsActivity activity;
    
    public MyEventsRetryClickListener(MyEventsActivity myEventsActivity) {
        activity = myEventsActivity;
    }

    @Override
    public final void onClick(View view) {
        MyEventsActivity.showState(activity, "loading");
        activity.loadEvents(false);
    }
}
