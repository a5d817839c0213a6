/*
 * Starts the login screen from the registration-finished screen, then finishes the registration
 * screen so that it leaves the back stack.
 */
package wellevex;

import android.content.Intent;
import android.view.View;

import com.brinerel.wellevex.business.user.ui.LoginActivity;
import com.brinerel.wellevex.business.user.ui.RegisterFinishActivity;

/** 注册完成后去登录 */
public final class GoToLoginListener implements View.OnClickListener {
    final RegisterFinishActivity activity;

    public GoToLoginListener(RegisterFinishActivity registerFinishActivity) {
        this.activity = registerFinishActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, LoginActivity.class);
        // If a LoginActivity is already in the task, every activity above it is closed before
        // login is shown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
