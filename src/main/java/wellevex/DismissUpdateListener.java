/*
 * Dismisses the dialog on any button click, whatever the which argument; it holds the MyActivity
 * passed at construction.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.business.my.ui.MyActivity;

public final class DismissUpdateListener implements
		android.content.DialogInterface.OnClickListener {
	final MyActivity activity;

	public DismissUpdateListener(MyActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
