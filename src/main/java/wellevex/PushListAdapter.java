/*
 * Adapter that shows a list of PushMessagePo rows in reverse list order and also listens to the
 * list's scroll state. A scroll gesture sets the scrolling flag; when the list comes to rest it
 * posts message 0 to its PushListAdapterHandler, which calls notifyDataSetChanged so rows are
 * redrawn once per gesture. Each row gets a number, a colored type name, the time, the content and
 * an unread marker.
 */
package wellevex;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinerel.wellevex.R;

import java.util.List;

/**
 * Push Details List Adapter
 * 
 */
public final class PushListAdapter extends BaseAdapter implements
		OnScrollListener {

	/**
	 * LOGGER
	 */
	private static final LogTag TAG = new LogTag(PushListAdapter.class
			.getSimpleName());

	/**
	 * context object
	 */
	private Context context;
	/**
	 * list items
	 */
	private List items;
	/**
	 * LayoutInflater
	 */
	private LayoutInflater inflater;

	/**
	 * listener object
	 */
	private PushListListener listener;

	/**
	 * whehter is scrolling
	 */
	boolean scrolling = false;
	/**
	 * the count of visible items
	 */
	int visibleItemCount = 0;

	/**
	 * the first visible item
	 */
	int firstVisibleItem = 0;

	/**
	 * 刷新列表的Handler
	 */
	private Handler handler = new PushListAdapterHandler(this);

	/**
	 * constructor
	 * 
	 * @param context
	 * @param items
	 */
	public PushListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the PushMessagePo, so callers must read items
		// themselves and reverse the index as getView does.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A touch scroll or fling sets the flag, and only an idle state that follows one triggers
		// a refresh, so repeated idle callbacks send no extra messages.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			scrolling = true;
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (scrolling) {
				scrolling = false;
				handler.sendEmptyMessage(0);
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			scrolling = true;
			break;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int index = position;
		// With an empty list the index stays at position, but getCount is then 0, so no row is
		// asked for.
		if(items.size() > 0) {
			// With 5 items, position 0 reads index 4 and position 4 reads index 0, so the list's
			// last element shows first.
			index = items.size() - 1 - position;
		}
		// 消息列表，倒序显示
		final PushMessagePo pushPo = (PushMessagePo) items.get(index);
		PushListViewHolder holder = new PushListViewHolder(this);
		// A new row is inflated on every call instead of reusing convertView, and the holder is
		// not stored on it.
		convertView = inflater.inflate(R.layout.push_list_item, null);
		holder.titleView = ((TextView) convertView
				.findViewById(R.id.textview_type));
		holder.timeView = ((TextView) convertView
				.findViewById(R.id.textview_time));
		holder.contentView = ((TextView) convertView
				.findViewById(R.id.textview_content));

		// Numbers follow display order: position 2 shows as "[3] " before the type name.
		holder.titleView.setText("[" + (position + 1) +"] " + pushPo.getTypeName());
		holder.unreadView = ((ImageView)convertView.findViewById(R.id.img_unread));
		// Type "0" gets red and any other value blue; a null type throws here.
		if(pushPo.getType().equals("0")) {
			// 交通公告
			holder.titleView.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			// 交通事件
			holder.titleView.setTextColor(context.getResources().getColor(R.color.blue));
		}
		
		holder.timeView.setText(pushPo.getPushTime());
		holder.contentView.setText(pushPo.getContent());
		// The unread marker shows only while the message is unread and is removed from layout once
		// it is read.
		if(pushPo.isRead()) {
			holder.unreadView.setVisibility(View.GONE);
		} else {
			holder.unreadView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
