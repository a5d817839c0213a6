/*
 * Dialog button handler on the login screen that ends the whole application through
 * WelleVexApplication.exitApp(), whichever button index is passed.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.user.ui.LoginActivity;

/** 确认退出 */
public final class LoginDialogConfirmListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    public LoginDialogConfirmListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WelleVexApplication.exitApp();
    }
}
