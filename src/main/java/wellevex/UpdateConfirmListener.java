/*
 * Confirming the update dialog dismisses it, opens the app URL from MyActivity's stored update
 * info through ACTION_VIEW, then exits the app.
 */
package wellevex;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.my.ui.MyActivity;

public final class UpdateConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final MyActivity activity;

	public UpdateConfirmListener(MyActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The update info and its appInfo must be non-null here, or this throws
		// NullPointerException.
		Uri uri = Uri.parse(MyActivity.getUpdateInfo().appInfo.appUrl);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		this.activity.startActivity(intent);
		WelleVexApplication.exitApp();
	}

}
