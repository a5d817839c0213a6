package com.brinerel.android.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinerel.wellevex.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import wellevex.PullRefreshListener;
import wellevex.ResultCallback;

/**
 * A ListView with a pull-down refresh header (always the list's first row) and a load-more footer
 * that the owner adds while more pages remain. Pulling the header down past its full height and
 * letting go asks the listener to refresh; a tap on the footer, or scrolling to it, asks for the
 * next page. The owner reports the end of either through ResultCallback.
 */
public class XListView extends ListView implements ResultCallback, AbsListView.OnScrollListener {

	/** Pull resistance: the header grows by a part of the finger's travel. */
	private static final float OFFSET_RADIO = 1.8f;
	/** Height the header must be pulled to before a release refreshes, in dp. */
	private static final int REFRESH_HEIGHT_DP = 60;

	private PullRefreshListener listener;
	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private View headerProgress;
	private View footerView;
	private TextView footerHint;
	private View footerProgress;
	/**
	 * In pixels: 60 dp × density, e.g. 120 px at density 2.
	 */
	private final int refreshHeight;
	/**
	 * -1 means no gesture is being tracked. It is reset on every action other than down and move.
	 */
	private float lastY = -1;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loadingMore;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (REFRESH_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		// The header is added with no data and not selectable, so it is row 0 and is never picked
		// as an item.
		addHeaderView(header, null, false);
		footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The list is its own scroll listener. A later setOnScrollListener call replaces it, and
		// then scrolling to the footer no longer asks for the next page.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	/** Whether the footer asks for the next page. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	/** Adds the load-more footer, once. */
	public void addLoadMoreFooter() {
		// Any footer already present, not only this one, keeps the load-more footer from being
		// added.
		if (getFooterViewsCount() == 0) {
			addFooterView(footerView);
		}
	}

	public void removeLoadMoreFooter() {
		removeFooterView(footerView);
	}

	// Other owners add and remove the footer under these names.
	public void addFooter() {
		addLoadMoreFooter();
	}

	public void removeFooter() {
		removeLoadMoreFooter();
	}

	public void showFooter() {
		addLoadMoreFooter();
	}

	public void hideFooter() {
		removeLoadMoreFooter();
	}

	/** Ends the load of the next page: the footer asks for more again. */
	public void stopLoadMore() {
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		// A tap or scroll stop during a load, during a refresh, or while loading is disabled asks
		// nothing. This keeps a page from being asked for twice.
		if (!pullLoadEnable || loadingMore || refreshing) {
			return;
		}
		loadingMore = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.xlistview_footer_hint_loading);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void startRefresh() {
		refreshing = true;
		// The header is held at the refresh height while the listener works. Only
		// onRefreshComplete folds it.
		setHeaderHeight(refreshHeight);
		headerProgress.setVisibility(View.VISIBLE);
		headerHint.setText(R.string.xlistview_header_hint_loading);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = headerContent.getLayoutParams();
		// Clamped at 0. A negative LayoutParams height would be read as MATCH_PARENT (-1) or
		// WRAP_CONTENT (-2) instead of folded.
		params.height = Math.max(0, height);
		headerContent.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no preceding down starts its delta at zero.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// At the top: the folded header (no height) may be left out of the laid-out rows.
			if (!refreshing && getFirstVisiblePosition() <= getHeaderViewsCount()
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0)
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// Resistance: 90 px of finger travel grows the header by 50 px (90 / 1.8). The int
				// cast drops the fraction.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				headerHint.setText(getHeaderHeight() >= refreshHeight
						? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Keeps the list scrolled to its top while the header grows.
				setSelection(0);
				// Consuming the move stops the list from scrolling along with the pull.
				return true;
			}
			break;
		// Up, cancel and any other action end the gesture. A release at or past refreshHeight
		// refreshes; a shorter pull folds the header.
		default:
			lastY = -1;
			if (!refreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() >= refreshHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scrolling to the footer asks for the next page as a tap on it does.
		if (scrollState == SCROLL_STATE_IDLE && getFooterViewsCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	// ResultCallback

	@Override
	public void onStart() {
		// Shows the header as if it had been pulled, unless a refresh is already running.
		if (!refreshing) {
			startRefresh();
		}
	}

	@Override
	public void onResult(boolean isSucc) {
		// A result always ends the refresh, never a load of more.
		onRefreshComplete(isSucc);
	}

	/** Folds the header away; a refresh that brought data updates the time shown in it. */
	@Override
	public void onRefreshComplete(boolean isSucc) {
		refreshing = false;
		headerProgress.setVisibility(View.INVISIBLE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		if (isSucc) {
			headerTime.setText(getContext().getString(R.string.xlistview_header_last_time)
					+ new SimpleDateFormat("HH:mm:ss").format(new Date()));
		}
		setHeaderHeight(0);
	}

	@Override
	public void onLoadMoreComplete() {
		stopLoadMore();
	}
}
