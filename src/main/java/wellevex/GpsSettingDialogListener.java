/*
 * Positive-button handler of the GPS-off dialog built by RouteNavigateHelper. It dismisses the
 * dialog first, then creates a LocationHelper on the saved context and calls its
 * isGpsSettingsOpen.
 */
package wellevex;

import android.content.Context;
import android.content.DialogInterface;

final class GpsSettingDialogListener implements DialogInterface.OnClickListener {
    final RouteNavigateHelper owner;
    private final Context context;
    
    GpsSettingDialogListener(RouteNavigateHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LocationHelper locationHelper = new LocationHelper(context);
        locationHelper.isGpsSettingsOpen(context);
    }
    
}
