package wellevex;

import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechError;

final class LexiconUpdateListener implements LexiconListener
{
	final LocationHelper2 outer;

	LexiconUpdateListener(final LocationHelper2 outer)
	{
		this.outer = outer;
	}

	@Override
	public void onLexiconUpdated(String s, SpeechError error)
	{
		if (error != null)
			ToastUtil.show(outer.context, error.toString());
		else
			ToastUtil.show(outer.context, "上传用户词表成功");
	}
}
