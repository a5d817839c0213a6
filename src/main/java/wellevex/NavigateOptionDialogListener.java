/*
 * Dialog click handler that sets the navigate activity's emulator mode from the chosen row (0
 * turns it off, 1 turns it on). It then flags a reroute and recalculates the route.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.business.navigate.ui.NavigateActivity;

public final class NavigateOptionDialogListener implements DialogInterface.OnClickListener {
    final NavigateActivity activity;
    
    public NavigateOptionDialogListener(NavigateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            default:
                break;
            case 0:
                dialog.dismiss();
                NavigateActivity.setEmulatorMode(activity, false);
                break;
            case 1:
                dialog.dismiss();
                NavigateActivity.setEmulatorMode(activity, true);
                break;
        }
        // The reroute and recalculation run for every index, including indexes other than 0 and 1,
        // where the mode is unchanged and the dialog is not dismissed.
        NavigateActivity.markRerouting(activity, true);
        NavigateActivity.triggerCalculateRoute(activity);
    }
}
