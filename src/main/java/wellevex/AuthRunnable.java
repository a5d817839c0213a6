/*
 * Runnable that holds an H5AuthActivity and passes it to the static H5AuthActivity.c when run.
 */
package wellevex;

import com.alipay.sdk.app.H5AuthActivity;

/**
 * <p>
 * * 授权相关
 * 
 */
public final class AuthRunnable implements Runnable {

	final H5AuthActivity activity;

	public AuthRunnable(H5AuthActivity h5AuthActivity) {
		activity = h5AuthActivity;
	}

    public final void run() {
        H5AuthActivity.c(activity);
    }
}
