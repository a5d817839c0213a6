/*
 * Passes each change of the remember-password checkbox straight to
 * LoginActivity.setRememberPassword, so the setting follows every toggle as it happens.
 */
package wellevex;

import android.widget.CompoundButton;

import com.brinerel.wellevex.business.user.ui.LoginActivity;

/** 记住密码 */
public final class LoginCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    public LoginCheckedListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        LoginActivity.setRememberPassword(this.activity, isChecked);
    }
}
