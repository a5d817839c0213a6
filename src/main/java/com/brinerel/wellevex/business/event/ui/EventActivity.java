/*
 * Shows a paged list of events, with full-screen loading, error and empty panels. onCreate wires
 * the list, a load-more footer and the click listeners, shows the loading panel and starts the
 * first EventLoadThread. The helper classes EventActivityHandler, the load and image threads, and
 * the listeners reach this activity's private state only through the static accessors. They report
 * results back through showStateFor, which switches the visible panel. nextPage advances the page
 * counter before each follow-up load, and onDestroy recycles every cached bitmap.
 */
package com.brinerel.wellevex.business.event.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.event.EventInfosVo;

import wellevex.ActionClickListener;
import wellevex.Constants;
import wellevex.EventActivityHandler;
import wellevex.EventBackClickListener;
import wellevex.EventImageThread;
import wellevex.EventInfoItem;
import wellevex.EventListAdapter;
import wellevex.EventListService;
import wellevex.EventListState;
import wellevex.EventLoadMoreClickListener;
import wellevex.EventLoadThread;
import wellevex.EventMenuDialogListener;
import wellevex.EventQuery;
import wellevex.EventRefreshClickListener;
import wellevex.LogTag;
import wellevex.ToastUtil;

import java.util.ArrayList;

public class EventActivity extends Activity {
	private static final LogTag logger = new LogTag("EventActivity");
	private int screenWidth, screenHeight;
	private int pageSize = 100;
	private ListView eventListView;
	/**
	 * Holds the loaded items; the adapter is built on its item list, so the loaders fill this
	 * cache and the list shows it.
	 */
	private EventQuery eventCache = new EventQuery();
	private EventInfosVo eventInfos = new EventInfosVo();
	private boolean isLoading = false;
	private EventListAdapter adapter;
	private EventListService helper;
	private View footerView;
	private Button loadMoreButton;
	private ProgressBar loadMoreProgress;
	private EventListState pageCounter;
	private LinearLayout moreLayout, backLayout, loadLayout;
	private TextView loadNotifyText;
	private ProgressBar loadProgressBar;
	private Context context;
	/**
	 * Fixed at construction, so every caller of getEventTypeKey sees the same directory key.
	 */
	private final String eventTypeKey = Constants.EVENT_TYPE_DIR;
	private Handler handler = new EventActivityHandler(this);
	public static EventListAdapter getAdapter(EventActivity e) {
		return e.adapter;
	}
	public static ListView getEventListView(EventActivity e) {
		return e.eventListView;
	}
	public static Button getLoadMoreButton(EventActivity e) {
		return e.loadMoreButton;
	}
	public static ProgressBar getLoadMoreProgress(EventActivity e) {
		return e.loadMoreProgress;
	}
	public static View getFooterView(EventActivity e) {
		return e.footerView;
	}
	public static EventListService getHelper(EventActivity e) {
		return e.helper;
	}
	public static EventQuery getEventCache(EventActivity e) {
		return e.eventCache;
	}
	public static void setEventInfos(EventActivity e, EventInfosVo vo) {
		e.eventInfos = vo;
	}
	public static EventInfosVo getEventInfos(EventActivity e) {
		return e.eventInfos;
	}
	public static void setLoading(EventActivity e, boolean b) {
		e.isLoading = b;
	}
	public static boolean isLoading(EventActivity e) {
		return e.isLoading;
	}
	public static EventListState getPageCounter(EventActivity e) {
		return e.pageCounter;
	}
	public static int getScreenWidth(EventActivity e) {
		return e.screenWidth;
	}
	public static int getScreenHeight(EventActivity e) {
		return e.screenHeight;
	}
	public static String getEventTypeKey(EventActivity e) {
		return e.eventTypeKey;
	}
	public static Context getContext(EventActivity e) {
		return e.context;
	}
	public static Handler getHandler(EventActivity e) {
		return e.handler;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.event);
		WelleVexApplication.addActivity(this);
		System.gc();
		this.context = this;
		// Stores the display size for the helper classes through the getScreenWidth and
		// getScreenHeight accessors.
		this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		this.helper = new EventListService(context);
		this.eventListView = ((ListView) findViewById(R.id.main_event_listview));
		LayoutInflater inflater = LayoutInflater.from(this);
		this.footerView = inflater.inflate(R.layout.more_data, null);
		this.loadMoreButton = ((Button) footerView.findViewById(R.id.bt_load));
		this.loadMoreProgress = ((ProgressBar) footerView.findViewById(R.id.pg));
		this.adapter = new EventListAdapter(this, this.eventCache.getItems());
		// The footer is added before setAdapter, as older ListView versions require.
		this.eventListView.addFooterView(this.footerView);
		this.eventListView.setAdapter(this.adapter);
		this.loadMoreButton.setOnClickListener(new EventLoadMoreClickListener(this));
		this.loadLayout = ((LinearLayout) findViewById(R.id.event_lly_load));
		this.loadNotifyText = ((TextView) findViewById(R.id.tv_event_load_nodify));
		this.loadProgressBar = ((ProgressBar) findViewById(R.id.event_progressBar));
		this.loadLayout.setOnClickListener(new EventRefreshClickListener(this));
		this.moreLayout = ((LinearLayout) findViewById(R.id.llayout_more));
		this.moreLayout.setOnClickListener(new ActionClickListener(this));
		this.backLayout = ((LinearLayout) findViewById(R.id.event_llayout_back));
		this.backLayout.setOnClickListener(new EventBackClickListener(this));
		this.pageCounter = new EventListState();
		showState("loading");
		loadEvents(false);
	}
	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		// Each item may carry several bitmaps. Null slots and bitmaps already recycled are
		// skipped, so no bitmap is recycled twice.
		for (EventInfoItem item : (ArrayList<EventInfoItem>) this.eventCache.items) {
			if (item.imageBitmaps == null)
				continue;
			for (int i = 0; i < item.imageBitmaps.length; ++i) {
				if ((item.imageBitmaps[i] == null) || (item.imageBitmaps[i].isRecycled()))
					continue;
				item.imageBitmaps[i].recycle();
			}
		}
		System.gc();
		super.onDestroy();
	}
	public static void showStyleDialog(EventActivity e) {
		String[] styles = e.getResources().getStringArray(R.array.get_event_style);
		AlertDialog.Builder builder = new AlertDialog.Builder(e);
		builder.setTitle("");
		// The dialog has an empty title. Its entries come from the get_event_style string array,
		// and the chosen index goes to EventMenuDialogListener.
		builder.setItems(styles, new EventMenuDialogListener(e));
		builder.create().show();
	}
	public static void nextPage(EventActivity e) {
		// The page is advanced before loading, so the thread sees the new value. For example, page
		// 1 becomes 2, then loadEvents(true) fetches it.
		Integer currentPage = e.pageCounter.getCurrentValue();
		e.pageCounter.setCurrentValue(Integer.valueOf(currentPage.intValue() + 1));
		e.loadEvents(true);
	}
	public final void loadEvents(boolean isNextPage) {
		// Each call starts a new thread and keeps no reference to it, so this method does not stop
		// overlapping loads.
		EventLoadThread loadThread = new EventLoadThread(this, isNextPage);
		loadThread.start();
	}
	public static void startLoadTask(EventActivity e) {
		EventImageThread imageThread = new EventImageThread(e);
		imageThread.start();
	}
	/**
	 * Static bridge that lets the handler and listener classes switch panels without access to the
	 * private showState.
	 */
	public static void showStateFor(EventActivity e, String code) {
		e.showState(code);
	}
	private void showState(String code) {
		// Recognised codes are loading, netError, emptyData, eventList and noMoreData. Any other
		// code leaves every view as it is.
		if (code.equals("loading")) {
			this.eventListView.setVisibility(View.GONE);
			this.loadLayout.setVisibility(View.VISIBLE);
			// While loading, the panel is not clickable, so a tap cannot start a second load. In
			// the error and empty states, a tap retries through EventRefreshClickListener.
			this.loadLayout.setClickable(false);
			this.loadProgressBar.setVisibility(View.VISIBLE);
			this.loadNotifyText.setText("加载中...");
		} else if (code.equals("netError")) {
			this.eventListView.setVisibility(View.GONE);
			this.loadLayout.setVisibility(View.VISIBLE);
			// Only the error and empty panels accept taps, which EventRefreshClickListener turns
			// into a retry.
			this.loadLayout.setClickable(true);
			this.loadProgressBar.setVisibility(View.GONE);
			this.loadNotifyText.setText("网络异常,请点击重试!");
		} else if (code.equals("emptyData")) {
			this.eventListView.setVisibility(View.GONE);
			this.loadLayout.setVisibility(View.VISIBLE);
			this.loadLayout.setClickable(true);
			this.loadProgressBar.setVisibility(View.GONE);
			this.loadNotifyText.setText("没有相关事件,请点击重试!");
		} else if (code.equals("eventList")) {
			// Leaves the load panel's clickable flag as the previous state set it; it stays hidden
			// anyway.
			this.eventListView.setVisibility(View.VISIBLE);
			this.loadLayout.setVisibility(View.GONE);
		} else if (code.equals("noMoreData")) {
			this.eventListView.setVisibility(View.VISIBLE);
			this.loadLayout.setVisibility(View.GONE);
			// With the footer gone, the list no longer offers a load-more control. Resetting the
			// button and hiding its spinner leaves the detached footer in its idle state.
			this.eventListView.removeFooterView(this.footerView);
			this.loadMoreButton.setVisibility(View.VISIBLE);
			this.loadMoreProgress.setVisibility(View.GONE);
			ToastUtil.showToast(this.context, "没有更多的事件了");
		}
	}
}
