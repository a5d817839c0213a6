/*
 * Negative-button handler of the GPS-off dialog built by RouteNavigateHelper. It closes the dialog
 * and shows a toast saying navigation is unavailable without GPS; no navigation screen is opened.
 */
package wellevex;

import android.content.Context;
import android.content.DialogInterface;

final class GpsCancelDialogListener implements DialogInterface.OnClickListener {
    final RouteNavigateHelper owner;
    private final Context context;
    
    GpsCancelDialogListener(RouteNavigateHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ToastUtil.showToast(context, "GPS不可用将无法导航");
    }    
}
