/*
 * Dialog button handler for MyActivity. It dismisses the dialog and then stops the voice prompt,
 * so no prompt keeps playing after the dialog closes.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.business.my.ui.MyActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener (final MyActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public final void onClick (DialogInterface dialog, int which) {
        dialog.dismiss();
        VoicePrompt.stop();
    }
    
    final MyActivity activity;
}
