/*
 * Runnable that holds one H5AuthActivity and, when run, passes it to the static H5AuthActivity.a
 * call.
 */
package wellevex;

import com.alipay.sdk.app.H5AuthActivity;

public final class AuthCallbackRunnable implements Runnable
{

    public final void run()
    {
        H5AuthActivity.a(activity);
       
    }

    public AuthCallbackRunnable(H5AuthActivity h5authactivity)
    {
        activity = h5authactivity;
    }

    final H5AuthActivity activity;
}
