/*
 * Dialog button handler for MyActivity. It closes the dialog, stops the voice prompt, then opens
 * OpenAccountActivity using the context that MyActivity.getContext returns for this activity.
 */
package wellevex;

import android.content.DialogInterface;
import android.content.Intent;

import com.brinerel.wellevex.business.my.ui.MyActivity;
import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

public final class MyWalletOpenAccountListener implements DialogInterface.OnClickListener {
    public MyWalletOpenAccountListener (final MyActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public final void onClick (DialogInterface dialog, final int which) {
        dialog.dismiss();
        VoicePrompt.stop();
        final Intent intent = new Intent(MyActivity.getContext(activity), OpenAccountActivity.class);
        activity.startActivity(intent);
    }
    
    final MyActivity activity;
}
