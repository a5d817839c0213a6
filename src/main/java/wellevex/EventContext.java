package wellevex;

import android.content.Context;

/**
 * 消息上下文
 * 
 */
public final class EventContext {

	/**
	 * 消息上下文
	 */
	public Context context;
	
	/**
	 * 构造方法
	 * @param context
	 */
	public EventContext(final Context context) {
		this.context = context;
	}
}
