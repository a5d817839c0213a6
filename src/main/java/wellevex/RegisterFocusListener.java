/*
 * Gives a registration field spoken guidance. On gaining focus it stops any prompt, speaks the
 * hint and clears the field's hint text. On losing focus it restores that hint.
 */
package wellevex;

import android.view.View;
import android.widget.EditText;

import com.brinerel.wellevex.business.user.ui.RegisterActivity;

/** 焦点事件处理 */
public final class RegisterFocusListener implements View.OnFocusChangeListener {

    final RegisterActivity activity;

    /**
     * The hint is kept here because the EditText's own hint is cleared while the field has focus.
     */
    private final String hint;

    private final EditText editText;

    public RegisterFocusListener(RegisterActivity registerActivity, String hintString, EditText editTextView) {
        this.activity = registerActivity;
        this.hint = hintString;
        this.editText = editTextView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            VoicePrompt.stop();
            VoicePrompt.speak(this.hint);
            editText.setHint(null);
        } else {
            editText.setHint(this.hint);
        }
    }

}
