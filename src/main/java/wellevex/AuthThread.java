/*
 * Runs one static SDK call on a background thread and passes it the activity held by the owning
 * H5AuthConfirmListener.
 */
package wellevex;

import com.alipay.sdk.app.H5AuthActivity;

final class AuthThread extends Thread {
	final H5AuthConfirmListener owner;

	AuthThread(H5AuthConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		H5AuthActivity.a(owner.activity);
	}
}
