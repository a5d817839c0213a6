/*
 * Dialog button handler that dismisses the dialog, opens BoundCarActivity from MyCarActivity and
 * then finishes MyCarActivity, so that screen is closed once the bind screen starts.
 */
package wellevex;

import android.content.DialogInterface;
import android.content.Intent;

import com.brinerel.wellevex.business.bound_car.BoundCarActivity;
import com.brinerel.wellevex.business.mycar.ui.MyCarActivity;

public final class BoundCarDialogListener implements DialogInterface.OnClickListener {
final MyCarActivity activity;

public BoundCarDialogListener(MyCarActivity activity) {
    this.activity = activity;
}

public void onClick(DialogInterface dlg, int arg) {
    dlg.dismiss();
    Intent intent = new Intent(activity, BoundCarActivity.class);
    activity.startActivity(intent);
    activity.finish();
}
}
