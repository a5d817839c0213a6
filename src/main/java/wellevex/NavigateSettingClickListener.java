/*
 * Click handler that opens the navigation info dialog on the navigate activity, passing the
 * clicked view, but only for the llayout_setting view. Other views do nothing.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.navigate.ui.NavigateActivity;

public final class NavigateSettingClickListener implements View.OnClickListener {
    final NavigateActivity activity;
    
    public NavigateSettingClickListener(NavigateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llayout_setting) {
            NavigateActivity.dialogListNaviInfoAdd(activity, v);
        }
    }
}
