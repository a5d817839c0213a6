/*
 * Logs out on the dialog button click: the stored user in shared preferences is overwritten with a
 * RememberedLogin built from two empty strings and false, then the app exits.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.my.ui.MyActivity;
import com.brinerel.wellevex.util.SharedPreferencesUtil;

public final class LogoutClickListener implements
		android.content.DialogInterface.OnClickListener {

	final MyActivity activity;

	public LogoutClickListener(MyActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		RememberedLogin user = new RememberedLogin("", "", false);
		SharedPreferencesUtil.setUser(MyActivity.getContext(this.activity), user);
		WelleVexApplication.exitApp();
	}

}
