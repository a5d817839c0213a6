/*
 * Click listener for the renewal screen. It dismisses the dialog it was given and then finishes
 * the RenewPayTimeParkingActivity, so one tap closes both. Both references are fixed at
 * construction, and the clicked view itself is not read.
 */
package wellevex;

import android.app.Dialog;
import android.view.View;

import com.brinerel.wellevex.business.pay_time_parking_renew.RenewPayTimeParkingActivity;

/**
 * Its behaviour matches PayOrderDismissListener, but it targets the renewal activity type.
 */
public final class RenewDismissListener implements android.view.View.OnClickListener {

    /**
     * RenewPayTimeParkingActivity
     */
    final RenewPayTimeParkingActivity activity;
    /**
     * Dialog
     */
    private final Dialog dialog;

    /**
     * RenewDismissListener
     * 
     * @param aActivity
     *            RenewPayTimeParkingActivity
     * @param aDialog
     *            Dialog
     */
    public RenewDismissListener(final RenewPayTimeParkingActivity aActivity, Dialog aDialog) {
        this.activity = aActivity;
        this.dialog = aDialog;
    }

    @Override
    public final void onClick(final View v) {
        this.dialog.dismiss();
        this.activity.finish();
    }

}
