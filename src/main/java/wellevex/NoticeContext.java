package wellevex;

import android.content.Context;

/**
 * 公告上下文
 * 
 */
public final class NoticeContext {

	/**
	 * 公告上下文
	 */
	public Context context;
	
	/**
	 * 构造方法
	 * @param context
	 */
	public NoticeContext(final Context context) {
		this.context = context;
	}
}
