/*
 * Applies one countdown step to the order confirmation dialog for each message 10008, on the
 * thread the handler was created on. The countdown thread only posts messages; this handler is the
 * one place that lowers countdownSeconds.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

/**
 * 订单确认计时
 * 
 * 
 */
final class OrderDialogCountdownHandler extends Handler {

    /**
     * PayTimeOrderDialog
     */
    final PayTimeOrderDialog dialog;

    /**
     * 
     * @param aDialog
     *            PayTimeOrderDialog
     */
    OrderDialogCountdownHandler(PayTimeOrderDialog aDialog) {
        super();
        this.dialog = aDialog;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
        // 倒数计时
            case 10008: {
                // A positive count other than the stop marker 10007 is lowered by one and shown,
                // e.g. 60 becomes 59. At 10007 nothing changes, so the shown count stays frozen.
                if ((this.dialog.countdownSeconds > 0) && (this.dialog.countdownSeconds != 10007)) {
                    this.dialog.countdownSeconds--;
                    this.dialog.countView.setText(Integer.toString(this.dialog.countdownSeconds));
                } else if (this.dialog.countdownSeconds == 0) {
                    this.dialog.dismiss();
                }
            }
                break;
            default:
                break;
        }
    }
}
