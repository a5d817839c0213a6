/*
 * Holds the four views of one push list row while getView fills them, plus the adapter that built
 * it.
 */
package wellevex;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * view holder
 * 
 */
final class PushListViewHolder {

	/**
	 * 消息类型
	 */
	TextView titleView;
	/**
	 * 消息时间
	 */
	TextView timeView;
	/**
	 * 消息内容
	 */
	TextView contentView;
	ImageView unreadView;

	final PushListAdapter adapter;
	
	PushListViewHolder(final PushListAdapter adapter){
		this.adapter = adapter;
	}
}
