/*
 * Dialog button listener for H5AuthActivity that, whichever button is pressed, starts a new
 * AuthThread built with this listener.
 */
package wellevex;

import android.content.DialogInterface;

import com.alipay.sdk.app.H5AuthActivity;

public final class H5AuthConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final H5AuthActivity activity;
	
	public H5AuthConfirmListener(final H5AuthActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    	Thread authThread = new AuthThread(this);
    	authThread.start();
    }
}
