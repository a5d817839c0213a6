package wellevex;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Leaves the screen while its upload goes on: closes the dialog, then the screen.
 */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final Activity activity;

	public ExitConfirmListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before the screen finishes, so it isn't left attached to a
		// closing window.
		dialog.dismiss();
		activity.finish();
	}
}
