/*
 * When run, loads the stored URL into the object that H5AuthActivity.d returns for the stored
 * activity.
 */
package wellevex;

import com.alipay.sdk.app.H5AuthActivity;

public final class LoadUrlRunnable implements Runnable {
    final H5AuthActivity activity;

    final String url;

    public LoadUrlRunnable(H5AuthActivity h5authactivity, String url) {
        activity = h5authactivity;
        this.url = url;
    }

    @Override
    public final void run() {
        H5AuthActivity.d(activity).loadUrl(url);
    }
}
