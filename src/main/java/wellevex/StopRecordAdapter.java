/*
 * List adapter that shows each StopRecordItem as a row with parking name, stay duration and fee.
 * getView builds rows by reusing convertView and a StopRecordViewHolder cached in the view tag.
 * onScrollStateChanged sets scrolling while the list moves. When the list returns to idle, it
 * posts message 0 to StopRecordAdapterHandler, which calls notifyDataSetChanged on the main
 * thread.
 */
package wellevex;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinerel.wellevex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 停车记录适配器
 */
public final class StopRecordAdapter extends BaseAdapter implements AbsListView.OnScrollListener{
	private static final LogTag LOG = new LogTag("StopRecordInfoAdapter");
	private Context context;
	/**
	 * Raw list stored by reference from the constructor, so changes the owner makes appear on the
	 * next notifyDataSetChanged. getView casts each element to StopRecordItem.
	 */
	private List records; // 停车数据。
	private LayoutInflater inflater;
	private StopRecordLoadMoreListener loadMoreListener;
	boolean scrolling = false;
	int visibleItemCount = 0; // 现在可见的列表数量。
	int firstVisibleItem = 0; // 顶端可见列表。
	private Handler scrollHandler = new StopRecordAdapterHandler(this);

	public StopRecordAdapter(Context context, List records) {
		this.context = context;
		this.records = records;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final int getCount() {
		return this.records.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the record, so callers wanting the item must index the
		// list.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount ;
		this.firstVisibleItem = firstVisibleItem ;
		if(firstVisibleItem+visibleItemCount==totalItemCount){
			if(this.loadMoreListener!=null){
				StopRecordLoadMoreListener loadMoreListener2 = this.loadMoreListener;
			}
		}
		
		LogTag log = LOG;
		String firstMsg = "firstVisibleItem=" + firstVisibleItem;
		LogTag log2 = LOG;
		String countMsg = "visibleItemCount=" + visibleItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState){
		case SCROLL_STATE_FLING:
			this.scrolling = true;
			break;
		case SCROLL_STATE_IDLE:
			// Only a move that began as a touch scroll or fling triggers a refresh. Repeated idle
			// callbacks therefore post at most one message.
			if(this.scrolling){
				this.scrolling = false;
				scrollHandler.sendEmptyMessage(0); // 消息代码为0。
			}
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			this.scrolling = true;
			break;	
		}
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		StopRecordViewHolder holder = null;
		if(convertView == null) {
			holder = new StopRecordViewHolder();
			view = inflater.inflate(
					R.layout.stop_record_item,
					null
					);
			holder.icon = (ImageView)view.findViewById(R.id.record_item_imageview);
			holder.parkingName = (TextView)view.findViewById(R.id.parking_name_textview);
			holder.duration = (TextView)view.findViewById(R.id.stop_duration_textview);
			holder.fee = (TextView)view.findViewById(R.id.stop_fee_textview);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (StopRecordViewHolder)view.getTag();
		}
		
		StopRecordItem si = (StopRecordItem)this.records.get(position);
		holder.parkingName.setText(si.getParking());
		// Timestamps must match yyyy-MM-dd HH:mm:ss. If either one fails to parse, cTime stays 0
		// and the row shows 0:0:0.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date arriveDate = null;
		Date leaveDate = null;
		try {
			arriveDate = sdf.parse(si.getArrive());
			leaveDate = sdf.parse(si.getLeave());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int cTime = 0;
		if (arriveDate != null && leaveDate != null) {
			cTime = (int)((leaveDate.getTime() - arriveDate.getTime()) / 1000);
		}
		// Example: 3725 seconds gives h=1, m=125/60=2 and s=125%60=5, which displays as 1:2:5 with
		// no zero padding.
		int h = cTime / 3600;
		int m = (cTime % 3600) / 60;
		int s = (cTime % 3600) % 60;
		String duration = Integer.toString(h) + ":" + Integer.toString(m) + ":" + Integer.toString(s);
		holder.duration.setText(duration);
		holder.fee.setText(si.getFee());
		
		return view;
	}
}
