/*
 * Runs a JavaScript snippet in the page held by the given auth activity by loading it as a
 * javascript: URL; any exception is printed and swallowed, so a failure does not reach the caller.
 */
package wellevex;

import com.alipay.sdk.app.H5AuthActivity;

public final class H5ScriptRunnable implements Runnable {
    final H5AuthActivity activity;
    final String script;
    
    public H5ScriptRunnable(H5AuthActivity h5AuthActivity, String script) {
        activity = h5AuthActivity;
        this.script = script;
    }

    @Override
    public final void run() {
        try {
            H5AuthActivity.d(activity).loadUrl("javascript:" + script);
        }
        catch (Exception exception1) {
            exception1.printStackTrace();
        }
    }
}
