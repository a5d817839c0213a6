/*
 * Reports the outcome of a lexicon upload as a toast in the helper's context: the error text on
 * failure, a fixed success message otherwise.
 */
package wellevex;

import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechError;

final class LexiconUpdateListener implements LexiconListener
{
	final VoiceInputHelper outer;

	LexiconUpdateListener(final VoiceInputHelper outer)
	{
		this.outer = outer;
	}

	@Override
	public void onLexiconUpdated(String lexiconId, SpeechError error)
	{
		if (error != null)
			ToastUtil.show(outer.context, error.toString());
		else
			ToastUtil.show(outer.context, "上传用户词表成功");
	}
}
