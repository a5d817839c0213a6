/*
 * Holds the views of one row found in getView, plus the adapter that built it; each row gets a new
 * holder.
 */
package wellevex;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 控件集合类
 * 
 */
final class EventViewHolder {

	
	ImageView authorHeader; // 作者头像
	ImageView[] photoViews; // 图片
	TextView contentView; // 内容
	TextView timeView; // 时间
	TextView authorView; // 事件作者
	final EventListAdapter adapter;



	EventViewHolder(EventListAdapter adapter) {
		this.adapter = adapter;
	}
}
