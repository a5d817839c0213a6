/*
 * Runnable that calls two static methods of the Alipay SDK's H5AuthActivity on the given activity,
 * i first and then b.
 */
package wellevex;

import com.alipay.sdk.app.H5AuthActivity;

public final class H5AuthRunnable implements Runnable{

	final H5AuthActivity activity;

	public H5AuthRunnable(H5AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		H5AuthActivity.i(activity);
		H5AuthActivity.b(activity);
	}
}
