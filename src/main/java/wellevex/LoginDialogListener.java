/*
 * Dialog click listener bound to a LoginActivity whose onClick is empty, so pressing a dialog
 * button runs no application code from here.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.business.user.ui.LoginActivity;

/** 对话框处理 */
public final class LoginDialogListener implements DialogInterface.OnClickListener{
    final LoginActivity activity;
    
    public LoginDialogListener(LoginActivity loginActivity) {
         this.activity = loginActivity;       
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
                      
    }
}
