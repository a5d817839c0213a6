/*
 * Click listener that closes the given dialog and then finishes the parking activity, so one tap
 * leaves both the dialog and the screen. Both references are fixed at construction, and the
 * clicked view is not read.
 */
package wellevex;

import android.app.Dialog;
import android.view.View;

import com.brinerel.wellevex.business.pay_time_paking.PayTimeParkingActivity;

/**
 * DialogListener
 * 
 * 
 */
public final class PayOrderDismissListener implements View.OnClickListener {

    /**
     * 逻辑Activity
     */
    final PayTimeParkingActivity activity;
    /**
     * Dialog
     */
    private final Dialog dialog;

    /**
     * PayOrderDismissListener
     * @param aActivity
     * @param aDialog Dialog
     */
    public PayOrderDismissListener(final PayTimeParkingActivity aActivity, Dialog aDialog) {
        this.activity = aActivity;
        this.dialog = aDialog;
    }

    @Override
    public final void onClick(final View v) {

        this.dialog.dismiss();
        this.activity.finish();
    }
}
