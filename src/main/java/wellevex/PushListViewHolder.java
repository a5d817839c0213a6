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
	
	private PushListViewHolder(final PushListAdapter adapter){
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored and only picks this overload over the private one.
	 */
	PushListViewHolder(final PushListAdapter adapter, final byte unused){
		this(adapter);
	}
}
