/*
 * List adapter for nearby-search results. Each row shows a one-based index and the PoiInfo
 * address. It also listens to scrolling and records the visible range. When movement comes to
 * rest, it posts code 0 to SearchAroundAdapterHandler, which calls notifyDataSetChanged.
 */
package wellevex;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinerel.wellevex.R;

import java.util.List;

/**
 * <p>
 * * 周边搜索搜索列表 适配器
 * 
 */
public final class SearchAroundAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	/**
	 * Set while the list is being dragged or flung, and cleared when it goes idle.
	 */
	boolean isScrolling = false;
	int visibleItemCount = 0;
	int firstVisibleItem = 0;
	private Context context;
	private LayoutInflater inflater;
	private List items;
	private SearchAroundLoadMoreListener loadMoreListener;
	private static final LogTag log = new LogTag("ParkingInfoAdapter");
	/**
	 * Created along with the adapter, so its messages run on the looper of the thread that
	 * constructs the adapter.
	 */
	private Handler refreshHandler = new SearchAroundAdapterHandler(this);

	public SearchAroundAdapter(Context context, List list) {
		this.context = context;
		items = list;
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, not the PoiInfo. Callers read the list directly instead.
	 */
	public final Object getItem(int i) {
		return i;
	}

	public final long getItemId(int i) {
		return i;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;
		// The last row is visible when firstVisibleItem + visibleItemCount == totalItemCount, but
		// nothing is triggered here.
		if (firstVisibleItem + visibleItemCount != totalItemCount || loadMoreListener == null)
			return;
		else {
			SearchAroundLoadMoreListener x = loadMoreListener;
		}
	}

	/**
	 * In AbsListView, states 0, 1 and 2 are idle, touch scroll and fling. Only a change to idle
	 * after movement posts the refresh, so repeated idle callbacks do not refresh again.
	 */
	public final void onScrollStateChanged(AbsListView abslistview, int i) {
		switch (i) {
		case 0:
			if (isScrolling) {
				isScrolling = false;
				refreshHandler.sendEmptyMessage(0);
			}
			break;
		case 1:
			isScrolling = true;
			break;
		case 2:
			isScrolling = true;
			break;
		}
	}

	// 显示界面
	public final View getView(int position, View convertView, ViewGroup parent) {

		// convertView is not used, so every call inflates a new row.
		View row = inflater.inflate(R.layout.keyword_arourd_item, null);
		((TextView) row.findViewById(R.id.key_around_textview_index)).setText(Integer.toString(position + 1));

		// Every element must be a PoiInfo with a non-null address.
		String address = ((PoiInfo) items.get(position)).address;
		// A fixed three-character city prefix is removed from the start of the address before
		// display.
		if(address.startsWith("包头市")){
			address = address.substring(3);
		}
		((TextView) row.findViewById(R.id.txt_address_item)).setText(address);

		return row;

	}
}
