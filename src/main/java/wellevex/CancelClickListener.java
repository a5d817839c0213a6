/*
 * Dialog button listener whose click handler takes no action; it keeps the MyActivity passed at
 * construction.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.business.my.ui.MyActivity;

public final class CancelClickListener implements
		android.content.DialogInterface.OnClickListener {

	final MyActivity activity;

	public CancelClickListener(MyActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {

	}

}
