/*
 * Click handler for the charge action. It closes the payment dialog if it is showing, then starts
 * the order request only when the Alipay row is the selected option; any other selection does
 * nothing.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.mywallet.ui.ChargeActivity;

public final class ChargeClickListener implements android.view.View.OnClickListener{

	final ChargeActivity activity;

	public ChargeClickListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The null check comes first because the dialog may not exist yet.
		if (ChargeActivity.getPayDialog(activity) != null && ChargeActivity.getPayDialog(activity).isShowing()) {
			ChargeActivity.getPayDialog(activity).dismiss();
		}
		switch (ChargeActivity.getSelectedId(activity)) {
		case R.id.rlly_pay_by_zhifubao:
			ChargeActivity.requestOrder(activity);
			break;
		default:
		}
	}
}
