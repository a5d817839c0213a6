/*
 * Close button listener for the open-account screen. It stops any voice prompt that is still
 * playing before finishing the activity, so speech does not outlive the screen.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

/** 关闭,调用当前activity的finish方法 */
public final class OpenAccountCloseListener implements View.OnClickListener{
    final OpenAccountActivity activity;  
    public OpenAccountCloseListener(OpenAccountActivity openAccountActivity) {
         this.activity = openAccountActivity;
    }
    @Override
    public final void onClick(View v) {
        
         VoicePrompt.stop();
         activity.finish();
    }

}
