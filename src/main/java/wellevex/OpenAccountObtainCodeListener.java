/*
 * Obtain-code button listener that leaves both the SMS request and the start of the countdown to
 * OpenAccountActivity.startSmsCountdown.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

public final class OpenAccountObtainCodeListener implements View.OnClickListener{
    final OpenAccountActivity activity;

    public OpenAccountObtainCodeListener(OpenAccountActivity openAccountActivity) {
         this.activity = openAccountActivity;
    }

    @Override
    public final void onClick(View v) {

        OpenAccountActivity.startSmsCountdown(activity);
    }
}
