/*
 * Moves a hint between an input field and speech when focus changes. Gaining focus stops any
 * current prompt, speaks the hint and clears the field's hint; losing focus puts the hint text
 * back in the field.
 */
package wellevex;

import android.view.View;
import android.widget.EditText;

import com.brinerel.wellevex.business.bound_car.BoundCarActivity;

/*******************************************************************************
 * 
 * 类描述：车牌输入框焦点改变时改变提提示文字 项目名称：WelleVex
 * 
 *******************************************************************************/
public final class PlateInputFocusListener implements View.OnFocusChangeListener {
	/** 提示文字 */
	private final String hint;
	/** 输入框 */
	private final EditText editText;
	/** 页面对象 */
	final BoundCarActivity activity;

	public PlateInputFocusListener(BoundCarActivity activity, String hint, EditText editText) {
		this.activity = activity;
		this.hint = hint;
		this.editText = editText;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Stopping first keeps a prompt that is still playing from overlapping the new one.
			VoicePrompt.stop();
			VoicePrompt.speak(hint);
			editText.setHint(null);
		} else {
			editText.setHint(hint);

		}
	}
}
