/*
 * Dialog button listener that dismisses the clicked dialog whichever button triggered it, since
 * the which argument is ignored.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.business.my.ui.MyActivity;

public final class DismissDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final MyActivity activity;

	public DismissDialogListener(MyActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
