/*
 * Relays results from the recognition dialog into the owning VoiceInputHelper's shared fields.
 * Partial results are appended to its buffer. The last one sends the whole text to the callback,
 * closes the dialog, marks the helper idle and empties the buffer for the next session.
 */
package wellevex;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

final class DialogRecognizerListener implements RecognizerDialogListener
{
	final VoiceInputHelper outer;

	DialogRecognizerListener(final VoiceInputHelper outer)
	{
		this.outer = outer;
	}

	@Override
	public void onError(SpeechError error)
	{
		ToastUtil.show(outer.context, error.getPlainDescription(true));
	}

	@Override
	public void onResult(RecognizerResult result, boolean last)
	{
		if(!last){
			String res = IflytekResultParser.parseWords(result.getResultString());
			outer.resultBuffer.append(res);
		} else{
			String res = IflytekResultParser.parseWords(result.getResultString());
			outer.resultBuffer.append(res);
			// The helper's callback must already be set when the last result arrives.
			outer.callback.onVoiceResult(outer.resultBuffer.toString());
			outer.dialog.dismiss();
			outer.idle = true;
			outer.resultBuffer.delete(0, outer.resultBuffer.length());
		}
	}
}
