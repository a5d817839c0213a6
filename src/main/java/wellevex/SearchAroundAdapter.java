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
	boolean isScrolling = false;
	int visibleItemCount = 0;
	int firstVisibleItem = 0;
	private Context context;
	private LayoutInflater inflater;
	private List items;
	private SearchAroundLoadMoreListener loadMoreListener;
	private static final LogTag log = new LogTag("ParkingInfoAdapter");
	private Handler refreshHandler = new SearchAroundAdapterHandler(this);

	public SearchAroundAdapter(Context context1, List list) {
		context = context1;
		items = list;
		inflater = LayoutInflater.from(context1);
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

	public final void onScroll(AbsListView abslistview, int i, int j, int k) {
		visibleItemCount = j;
		firstVisibleItem = i;
		// The last row is visible when i + j == k, but nothing is triggered here.
		if (i + j != k || loadMoreListener == null)
			return;
		else {
			SearchAroundLoadMoreListener x = loadMoreListener;
		}
	}

	public final void onScrollStateChanged(AbsListView abslistview, int i) {
		// 0 is idle, and 1 and 2 are touch scroll and fling. The list refreshes only on the move
		// back to idle.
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
	public final View getView(int i, View view, ViewGroup viewgroup) {

		// A new row is inflated every call; the recycled view is not reused.
		View view2 = inflater.inflate(R.layout.keyword_arourd_item, null);
		((TextView) view2.findViewById(R.id.key_around_textview_index)).setText(Integer.toString(i + 1));

		String address = ((PoiInfo) items.get(i)).address;
		// Strips the fixed three-character city prefix from the address. A null address throws
		// here.
		if(address.startsWith("包头市")){
			address = address.substring(3);
		}
		((TextView) view2.findViewById(R.id.txt_address_item)).setText(address);

		return view2;

	}
}
