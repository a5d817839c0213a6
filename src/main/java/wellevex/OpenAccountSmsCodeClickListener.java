/*
 * When the SMS-code field is clicked, stops any voice prompt still playing and then speaks the
 * field's hint, which is read from the activity at click time.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

public final class OpenAccountSmsCodeClickListener implements View.OnClickListener{
    final OpenAccountActivity activity;
    
    public OpenAccountSmsCodeClickListener(OpenAccountActivity openAccountActivity) {
         this.activity = openAccountActivity;       
    }

    @Override
    public final void onClick(View v) {
         
        VoicePrompt.stop();
        VoicePrompt.speak(OpenAccountActivity.getSmsCode(this.activity).getHint().toString());                 
    }
}
