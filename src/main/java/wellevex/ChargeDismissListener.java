/*
 * When the payment dialog is dismissed, asks the charge screen to update its radio options,
 * passing code 27.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.business.mywallet.ui.ChargeActivity;

public final class ChargeDismissListener  implements DialogInterface.OnDismissListener{
	final ChargeActivity activity;

	public ChargeDismissListener(ChargeActivity activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog) {
		ChargeActivity.updateRadios(activity, 27);
	}
}
