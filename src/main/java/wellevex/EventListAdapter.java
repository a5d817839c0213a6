/*
 * Feeds event rows to a list view and tracks scrolling so the list is redrawn once a scroll ends.
 * getView inflates a fresh row each call, shows up to three photos and a round-cropped launcher
 * icon as the author picture, and colours a bracketed type label by matching the event type
 * against the event_tyeps string array. Each row gets an EventItemClickListener for its photos and
 * text. When the list comes to rest after scrolling, a message to RefreshHandler calls
 * notifyDataSetChanged.
 */
package wellevex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
 * 自定义适配器
 * 
 */
public final class EventListAdapter extends BaseAdapter implements OnScrollListener {

	private EventListCallback callback;
	Context context; // 运行上下文
	/**
	 * Raw list; getView casts each element to EventInfoItem, so any other element type fails there
	 * with ClassCastException.
	 */
	private List events; // 信息列表
	private LayoutInflater inflater; // 视图容器
	/**
	 * Loaded once in the constructor; getView compares the type against indexes 0 to 5 in order,
	 * so an unmatched type needs all six entries to exist.
	 */
	private String[] eventTypes; // 事件类型数组
	/**
	 * Set by touch or fling scrolling and cleared when the list goes idle; only that change
	 * triggers a refresh.
	 */
	boolean isScrolling = false;// 是否滚动
	/**
	 * Last values reported by onScroll.
	 */
	int firstVisibleItem = 0;
	int visibleItemCount = 0;

	/**
	 * Created on the constructing thread, so the refresh runs notifyDataSetChanged on that
	 * thread's looper.
	 */
	private Handler handler = new RefreshHandler(this);

	static final LogTag logger = new LogTag("EventInfoAdapter");

	public EventListAdapter(Context context, List events) {
		this.context = context;
		this.events = events;
		eventTypes = context.getResources().getStringArray(
				R.array.event_tyeps);// 事件类型数组
		this.inflater = LayoutInflater.from(context); // 创建视图容器并设置上下文
	}

	/**
	 * 事件个数
	 */
	public final int getCount() {
		return events.size();// 返回事件个数
	}

	/**
	 * 返回事件项位置
	 */
	public final Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the event object.
		return position;
	}

	/**
	 * 获取事件项ID
	 */
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;;
		// 判断是否滚动到底部
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& this.callback != null) {
			EventListCallback callback = this.callback;
		}
		String firstItemText = "firstVisibleItem=" + firstVisibleItem;
		String visibleCountText = "visibleItemCount=" + visibleItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 判断滚动到底部
			if (isScrolling) {
				isScrolling = false;
				// An idle report with no scrolling before it does nothing.
				handler.sendEmptyMessage(0);
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			// FLING falls through into TOUCH_SCROLL; both only set isScrolling.
			isScrolling = true;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;

		}
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		EventInfoItem event = (EventInfoItem) events.get(position);// 获取当前事件
		// Every call inflates a new row and holder without using convertView, so no view state
		// carries over between rows.
		EventViewHolder holder = new EventViewHolder(this); // 自定义控件集合
		final View itemView = inflater.inflate(R.layout.event_item, null);
		holder.authorHeader = (ImageView) itemView
				.findViewById(R.id.event_author_header);
		holder.photoViews = new ImageView[3];
		holder.photoViews[0] = (ImageView) itemView
				.findViewById(R.id.event_img_photo1);
		holder.photoViews[1] = (ImageView) itemView
				.findViewById(R.id.event_img_photo2);
		holder.photoViews[2] = (ImageView) itemView
				.findViewById(R.id.event_img_photo3);
		// One bitmap shows only the first view, two the first two, three or more all three; a null
		// or empty array hides all three.
		if (event.imageBitmaps != null && event.imageBitmaps.length > 0) {
			if (event.imageBitmaps.length == 1) {
				holder.photoViews[0].setVisibility(View.VISIBLE);
				holder.photoViews[1].setVisibility(View.GONE);
				holder.photoViews[2].setVisibility(View.GONE);
			} else if (event.imageBitmaps.length == 2) {
				holder.photoViews[0].setVisibility(View.VISIBLE);
				holder.photoViews[1].setVisibility(View.VISIBLE);
				holder.photoViews[2].setVisibility(View.GONE);
			} else if (event.imageBitmaps.length > 2) {
				holder.photoViews[0].setVisibility(View.VISIBLE);
				holder.photoViews[1].setVisibility(View.VISIBLE);
				holder.photoViews[2].setVisibility(View.VISIBLE);
			}
		} else {
			holder.photoViews[0].setVisibility(View.GONE);
			holder.photoViews[1].setVisibility(View.GONE);
			holder.photoViews[2].setVisibility(View.GONE);
		}

		holder.contentView = (TextView) itemView
				.findViewById(R.id.event_textview_content);
		holder.timeView = (TextView) itemView
				.findViewById(R.id.event_textview_time);
		holder.authorView = (TextView) itemView
				.findViewById(R.id.event_textview_author);

		// 添加事件监听器
		EventItemClickListener eventClickListener = new EventItemClickListener(
				this, event);
		holder.photoViews[0].setOnClickListener(eventClickListener);
		holder.photoViews[1].setOnClickListener(eventClickListener);
		holder.photoViews[2].setOnClickListener(eventClickListener);
		holder.contentView.setOnClickListener(eventClickListener);

		ImageView photoView = holder.authorHeader;
		Bitmap source = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher);
		Bitmap transparentBitmap = Bitmap.createBitmap(source.getWidth(),
				source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(transparentBitmap);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent so pixels outside the rounded shape stay
		// see-through.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, source.getWidth() / 2,
				source.getHeight() / 2, paint);
		// SRC_IN keeps the icon only where the rounded rect was drawn; with radii of half the
		// size, a 96x96 icon gets radius 48, a full circle.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, rect, rect, paint);
		photoView.setImageBitmap(transparentBitmap);

		if (event.imageBitmaps == null || event.imageBitmaps.length == 0) {
			// 无图
			for (int i = 0; i < 3; i++) {
				holder.photoViews[i].setImageResource(R.drawable.nopic);
			}
		} else {
			// Caps at three views; five bitmaps fill three views, and a null bitmap among them
			// falls back to nopic.
			int cnt = event.imageBitmaps.length > 3 ? 3
					: event.imageBitmaps.length;
			for (int i = 0; i < cnt; i++) {
				if (event.imageBitmaps[i] != null) {
					holder.photoViews[i]
							.setImageBitmap(event.imageBitmaps[i]);
				} else {
					holder.photoViews[i].setImageResource(R.drawable.nopic);
				}
			}
		}

		// 事件类型着色
		SpannableString message = new SpannableString(toHalfWidth("【")
				+ toHalfWidth(event.eventType) + toHalfWidth("】") + toHalfWidth("\t\t")
				+ toHalfWidth(event.content));

		// The span range 0 to 6 is fixed: it covers the opening bracket and the next five
		// characters, which is the whole bracketed label only when the type is four characters
		// long.
		if (event.eventType.equals(eventTypes[0])) {
			message.setSpan(new ForegroundColorSpan(Color.BLUE), 0,
					6,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (event.eventType.equals(eventTypes[1])) {
			message.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.tea)), 0, 6,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (event.eventType.equals(eventTypes[2])) {
			message.setSpan(new ForegroundColorSpan(Color.MAGENTA), 0,
					6,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (event.eventType.equals(eventTypes[3])) {
			message.setSpan(new ForegroundColorSpan(Color.RED), 0,
					6,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (event.eventType.equals(eventTypes[4])) {
			message.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.gree)), 0, 6,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (event.eventType.equals(eventTypes[5])) {
			message.setSpan(new ForegroundColorSpan(Color.CYAN), 0,
					6,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		//粗斜体 
		message.setSpan( new StyleSpan(android.graphics.Typeface.BOLD_ITALIC),0,6,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
	
		holder.contentView.setText(message); // 事件内容
		holder.timeView.setText(event.issueTime);
		holder.authorView.setText(event.issueAuthor);
		return itemView;
	}

	/**
	 * 使字符串半角化
	 */
	private static String toHalfWidth(final String input) {
		// Null input throws NullPointerException at toCharArray, so event type and content must be
		// non-null.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The ideographic space U+3000 becomes an ASCII space.
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				// Full-width forms U+FF01 to U+FF5E sit 65248 above ASCII; full-width A, U+FF21
				// (65313), minus 65248 gives 65, the letter A.
				c[i] = (char) (c[i] - 65248);
			}
		}
		String returnString = new String(c);

		return returnString;
	}
}
