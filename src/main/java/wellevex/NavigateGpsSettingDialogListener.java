/*
 * Dialog button handler for the navigate screen that calls LocationHelper.isGpsSettingsOpen on the
 * activity and only then dismisses the dialog, the reverse of GpsSettingDialogListener's order.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.business.navigate.ui.NavigateActivity;

public final class NavigateGpsSettingDialogListener implements DialogInterface.OnClickListener {
    final NavigateActivity activity;
    
    public NavigateGpsSettingDialogListener(NavigateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LocationHelper locationhelper = new LocationHelper(activity);
        // 打开GPS设置界面
        locationhelper.isGpsSettingsOpen(activity);
        dialog.dismiss();
    }

}
