/*
 * When the pay-password field is clicked, stops any current voice prompt and then speaks that
 * field's hint, so prompts from other fields do not overlap it.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

public final class OpenAccountPayPasswordClickListener implements View.OnClickListener{
    final OpenAccountActivity activity;
    
    public OpenAccountPayPasswordClickListener(OpenAccountActivity openAccountActivity) {
         this.activity = openAccountActivity;       
    }

    @Override
    public final void onClick(View v) {
         
        VoicePrompt.stop();
        VoicePrompt.speak(OpenAccountActivity.getPayPassword(this.activity).getHint().toString());                 
    }
}
