/*
 * When the confirm-password field is clicked, speaks that field's hint aloud. The field is looked
 * up from OpenAccountActivity at click time, so the current hint text is used.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

public final class OpenAccountConfirmPasswordClickListener implements View.OnClickListener{
    final OpenAccountActivity activity;
    
    public OpenAccountConfirmPasswordClickListener(OpenAccountActivity openAccountActivity) {
         this.activity = openAccountActivity;       
    }

    @Override
    public final void onClick(View v) {
         
        VoicePrompt.speak(OpenAccountActivity.getConfirmPassword(this.activity).getHint().toString());                 
    }
}
