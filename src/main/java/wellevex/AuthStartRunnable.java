/*
 * Holds a H5AuthActivity and, when run, passes it to the static H5AuthActivity.b, so that call can
 * be posted as a task.
 */
package wellevex;

import com.alipay.sdk.app.H5AuthActivity;

public final class AuthStartRunnable implements Runnable {
    final H5AuthActivity activity;

    public AuthStartRunnable(H5AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        H5AuthActivity.b(this.activity);
    }
}
