package wellevex;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Stays on the screen: only closes the dialog.
 */
public final class ExitCancelListener implements DialogInterface.OnClickListener {
	final Activity activity;

	public ExitCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only the dialog closes. The screen and its upload carry on untouched.
		dialog.dismiss();
	}
}
