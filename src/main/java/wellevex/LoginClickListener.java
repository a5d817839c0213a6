/*
 * Routes clicks on the login screen by view id. The register link opens RegisterActivity, the
 * forgot-password link opens RetrievePasswordActivity, the login button calls
 * LoginActivity.attemptLogin, and any other view is ignored.
 */
package wellevex;

import android.content.Intent;
import android.view.View;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.user.ui.LoginActivity;
import com.brinerel.wellevex.business.user.ui.RegisterActivity;
import com.brinerel.wellevex.business.user.ui.RetrievePasswordActivity;

/** 登录点击事件 */
public final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_textview_register:
            // 手机快速注册
            Intent intent = new Intent(this.activity, RegisterActivity.class);
            this.activity.startActivity(intent);
            break;
        case R.id.login_textview_forgetpassword:
            // 忘记密码
            intent = new Intent(this.activity, RetrievePasswordActivity.class);
            // The type extra is the string "2", passed to RetrievePasswordActivity with this
            // request.
            intent.putExtra("type", "2");
            this.activity.startActivity(intent);
            break;
        case R.id.button_login:
            // 登录按钮
            LoginActivity.attemptLogin(this.activity);
            break;
        default:
            break;
        }
    }
}
