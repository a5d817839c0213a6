/*
 * Fills a list view with order records and lets the user cancel them row by row. getView binds
 * each BookRecordItem in items to a recycled row, and the row's cancel button starts a
 * CancelOrderClickListener for that position. The cancel thread reports back through handler,
 * which reads selectedIndex to mark the cancelled row. Scroll callbacks track the visible window
 * and ask handler to redraw once a scroll or fling comes to rest. items is the caller's own list,
 * so changes made there show after notifyDataSetChanged.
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
import android.widget.TextView;

import com.brinerel.wellevex.R;

import java.util.List;

/*******************************************************************************
 * 
 * 类描述：订单记录管理，适配器类 项目名称：WelleVex
 * 
 *******************************************************************************/
public final class BerthBookRecordAdapter extends BaseAdapter implements OnScrollListener {
	/** 日志 */
	static final LogTag log = new LogTag("BerthBookRecordInfoAdapter");

	/** 上下文 */
	Context context;
	/** 订单数据列表 */
	List items;
	/** 待取消订单的位置 */
	int selectedIndex;
	/** 界面布局加载器 */
	private LayoutInflater inflater;
	/** 服务器请求接口 */
	BookRecordLogic api;
	/** 当前滑动状态 */
	boolean isScrolling = false;
	/** 当前可见的Item数 */
	int visibleItemCount = 0;
	/** 第一个可见Item的位置 */
	int firstVisibleItem = 0;
	/** 加载更多监听器 */
	private LoadMoreListener loadMoreListener;

	/**
	 * Built with no looper argument, so it binds to the looper of the thread that creates the
	 * adapter, which is where its messages touch the views.
	 */
	Handler handler = new BerthBookRecordAdapterHandler(this);

	public BerthBookRecordAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself rather than the record; code that needs the record reads items.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int id) {
		return id;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;

		// 当滑动到最底部时
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && (loadMoreListener != null)) {
		}

		String firstMessage = "firstVisibleItem=" + firstVisibleItem;
		String visibleMessage = "visibleItemCount=" + visibleItemCount;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {
		// FLING falls through into TOUCH_SCROLL, so both cases end with isScrolling set.
		case OnScrollListener.SCROLL_STATE_FLING:
			isScrolling = true;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 屏幕停止滚动时刷新列表
			if (isScrolling) {
				isScrolling = false;
				handler.sendEmptyMessage(0);
			}

			break;
		default:
			break;
		}

	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		final OrderItemViewHolder holder;
		if (convertView == null) {
			holder = new OrderItemViewHolder();
			// Row views are looked up once here and cached in the holder through setTag, so
			// recycled rows skip findViewById.
			convertView = inflater.inflate(R.layout.berth_book_record_item2, null);
			holder.orderSnText = (TextView) convertView.findViewById(R.id.tv_oder_sn);
			holder.feeText = (TextView) convertView.findViewById(R.id.tv_fee);

			holder.payTypeText = (TextView) convertView.findViewById(R.id.tv_pay_type);
			holder.createTimeText = (TextView) convertView.findViewById(R.id.tv_create_time);

			holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
			holder.noteText = (TextView) convertView.findViewById(R.id.tv_note);
			holder.cancelButton = (TextView) convertView.findViewById(R.id.btn_cencel);

			convertView.setTag(holder);

		} else {
			holder = (OrderItemViewHolder) convertView.getTag();
		}
		// 复用的列表项也要绑定当前位置
		holder.cancelButton.setOnClickListener(new CancelOrderClickListener(BerthBookRecordAdapter.this, position));

		final BookRecordItem recordItem = (BookRecordItem) items.get(position);

		holder.orderSnText.setText("订单编号:" + recordItem.orderNo);

		// bookFee is in hundredths, and -1 means no fee: 1250 shows as "12.5(元)".
		if (recordItem.bookFee != -1) {
			double fee = ((double) recordItem.bookFee / (double) 100);
			String feeStr = Double.toString(fee);

			holder.feeText.setText(feeStr + "(元)");

		} else {
			holder.feeText.setText("");

		}

		holder.createTimeText.setText(recordItem.createTime);

		// Only statuses 2 and 3 show the cancel button; any other value leaves the status text and
		// button visibility from the record this row last showed.
		switch (recordItem.status) {
		case 0:
			holder.statusText.setText("已取消");
			holder.cancelButton.setVisibility(View.GONE);
			break;
		case 1:
			holder.statusText.setText("超时取消");
			holder.cancelButton.setVisibility(View.GONE);
			break;
		case 2:
			holder.statusText.setText("等待到达");
			holder.cancelButton.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.statusText.setText("已延时");
			holder.cancelButton.setVisibility(View.VISIBLE);
			break;
		case 4:
			holder.statusText.setText("已完成");
			holder.cancelButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// Pay type 1 and 2 map to labels; every other value clears the text so a recycled row does
		// not keep an old label.
		if (recordItem.feePayType == 1) {
			holder.payTypeText.setText("电子钱包");
		} else if (recordItem.feePayType == 2) {
			holder.payTypeText.setText("电子标签");
		} else {

			holder.payTypeText.setText("");
		}

		String note = "";
		StringBuilder sBuilder = new StringBuilder();
		// The note is built only when a licence number is present; each other missing piece is
		// skipped, and a missing berthNo still ends the sentence with 。.
		if (recordItem.licenseNumber != null) {
			sBuilder.append("车辆“" + recordItem.licenseNumber + "”");

			sBuilder.append((recordItem.bookTime == null) ? "" : ("预定于" + recordItem.bookTime + "到达"));

			sBuilder.append((recordItem.parkingName == null) ? "" : (recordItem.parkingName + "停车场"));
			sBuilder.append((recordItem.berthNo == null) ? "。" : (recordItem.berthNo + "车位。"));
			if (recordItem.bookFee != -1) {
				// Same hundredths scale as above: 1250 gives 12.5.
				double bookFee = ((float) recordItem.bookFee / 100.0);
				sBuilder.append("预定服务费" + bookFee + "(元)。");
			}

			note = sBuilder.toString();
		}
		holder.noteText.setText(note);

		return convertView;
	}
}
