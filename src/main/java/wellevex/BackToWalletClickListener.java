/*
 * Click handler that leaves the charge screen for the wallet screen, tagging the intent with the
 * update_wallet action.
 */
package wellevex;

import android.content.Intent;
import android.view.View;

import com.brinerel.wellevex.business.mywallet.ui.ChargeActivity;
import com.brinerel.wellevex.business.mywallet.ui.MyWalletActivity;

public final class BackToWalletClickListener implements android.view.View.OnClickListener{

	final ChargeActivity activity;

	public BackToWalletClickListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, MyWalletActivity.class);
		// An existing wallet screen is brought forward rather than created again.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.setAction("update_wallet");
		this.activity.startActivity(intent);
		// Finishing right after the start takes the charge screen off the back stack, so pressing
		// back on the wallet screen does not return to it.
		this.activity.finish();
	}
}
