/*
 * Lists the user's own events in an XListView with pull-to-refresh and paging, and shows a
 * loading, error or empty panel in its place. onCreate, and onResume after an edit, reset to page
 * 1 and start an EventListLoadThread; onRefresh does the same, and onLoadMore moves to the next
 * page first. The load, delete and photo threads and MyEventsHandler work on the activity through
 * the static methods, which hand out its views, adapter, helper, converter and paging state and
 * switch the shown state. A delete puts up a progress dialog that dismissProgress later closes.
 */
package com.brinerel.wellevex.business.myevent.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinerel.android.uicomponent.XListView;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.event.ui.EventOperateActivity;
import com.brinerel.wellevex.jsonvo.event.EventInfosVo;

import wellevex.EventDeleteThread;
import wellevex.EventInfoItem;
import wellevex.EventListLoadThread;
import wellevex.EventListService;
import wellevex.EventListState;
import wellevex.EventOperateDialogListener;
import wellevex.EventPhotoLoadThread;
import wellevex.EventQuery;
import wellevex.MyEventAdapter;
import wellevex.MyEventsBackClickListener;
import wellevex.MyEventsClickListener;
import wellevex.MyEventsHandler;
import wellevex.MyEventsRetryClickListener;
import wellevex.OnEventDeleteListener;
import wellevex.OnEventEditListener;
import wellevex.PullRefreshListener;

/**
 * The user's own events (from the My page): their audit status, modify, delete and photos. The
 * static accessors let the load, photo and delete threads and the handler reach its state.
 */
public class MyEventsActivity extends Activity implements OnEventEditListener, OnEventDeleteListener,
		PullRefreshListener {

	/** The paging of the user's events; filterType 1 asks for the user's own events. */
	private static final EventListState requestParams = new EventListState();

	/**
	 * Set to this in onCreate.
	 */
	private Context context;
	private XListView listView;
	private LinearLayout loadLayout;
	private ProgressBar loadProgress;
	private TextView loadHint;
	private ProgressDialog progressDialog;
	private MyEventAdapter adapter;
	private final EventQuery adapterHelper = new EventQuery();
	private EventListService eventConverter;
	/**
	 * Starts as an empty object rather than null, so getEventInfos has something to return before
	 * the first load replaces it.
	 */
	private EventInfosVo eventInfos = new EventInfosVo();
	/**
	 * Set by onEdit and setNeedRefresh; onResume reads it and clears it.
	 */
	private boolean needRefresh;
	/**
	 * Set to a third of the display width and used for both sides, so a 1080-pixel-wide display
	 * gives 360 by 360 images.
	 */
	private int imageWidth;
	private int imageHeight;
	/**
	 * Built at field initialisation with this activity.
	 */
	private final Handler handler = new MyEventsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_events);
		WelleVexApplication.addActivity(this);
		context = this;
		imageWidth = getWindowManager().getDefaultDisplay().getWidth() / 3;
		imageHeight = imageWidth;
		eventConverter = new EventListService(context);
		// requestParams is static, so this value applies to every instance; it is set again on
		// each create.
		requestParams.filterType = 1;
		adapter = new MyEventAdapter(context, adapterHelper.getItems());
		adapter.setEditListener(this);
		adapter.setDeleteListener(this);
		listView = (XListView) findViewById(R.id.my_event_listview);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		loadLayout = (LinearLayout) findViewById(R.id.my_event_lly_load);
		loadLayout.setOnClickListener(new MyEventsRetryClickListener(this));
		loadProgress = (ProgressBar) findViewById(R.id.my_event_progressBar);
		loadHint = (TextView) findViewById(R.id.tv_my_event_load_nodify);
		findViewById(R.id.my_event_llayout_back).setOnClickListener(new MyEventsBackClickListener(this));
		findViewById(R.id.txt_add_event).setOnClickListener(new MyEventsClickListener(this));
		// The panel comes up first, the page goes back to 1, and then the first page is fetched.
		showState("loading");
		resetPage();
		loadEvents(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from releasing or modifying an event: the first page again.
		if (needRefresh) {
			// Cleared before the reload so that a later resume with no new edit does not fetch
			// again.
			needRefresh = false;
			showState("loading");
			resetPage();
			loadEvents(false);
		}
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Each call starts its own thread; the flag tells the thread whether this is a next-page load.
	 */
	public void loadEvents(boolean loadMore) {
		new EventListLoadThread(this, loadMore).start();
	}

	@Override
	public void onRefresh() {
		resetPage();
		loadEvents(false);
	}

	@Override
	public void onLoadMore() {
		// The page moves forward before the request, for example from 1 to 2, so the thread asks
		// for the new page.
		requestParams.setCurrentValue(requestParams.getCurrentValue() + 1);
		loadEvents(true);
	}

	@Override
	public void onEdit(EventInfoItem eventInfo) {
		// Set before leaving so that onResume reloads page 1 on the way back.
		needRefresh = true;
		Intent intent = new Intent(context, EventOperateActivity.class);
		intent.putExtra("id", eventInfo.id);
		intent.putExtra("type", eventInfo.eventType);
		intent.putExtra("content", eventInfo.content);
		intent.putExtra("imageFiles", eventInfo.imageFiles);
		startActivity(intent);
	}

	@Override
	public void onDelete(EventInfoItem eventInfo) {
		// The reference is kept so that dismissProgress can close it; a second delete replaces it
		// with a new dialog.
		progressDialog = ProgressDialog.show(context, null, getString(R.string.please_waite));
		new EventDeleteThread(this, eventInfo.id).start();
	}

	/**
	 * Any other string changes nothing. The panel is clickable only in netError and emptyData, so
	 * a tap on it retries only in those states.
	 */
	private void showState(String state) {
		if (state.equals("loading")) {
			listView.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);
			loadLayout.setClickable(false);
			loadProgress.setVisibility(View.VISIBLE);
			loadHint.setText("加载中...");
		} else if (state.equals("netError")) {
			listView.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);
			loadLayout.setClickable(true);
			loadProgress.setVisibility(View.GONE);
			loadHint.setText("网络异常,请点击重试!");
		} else if (state.equals("emptyData")) {
			listView.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);
			loadLayout.setClickable(true);
			loadProgress.setVisibility(View.GONE);
			loadHint.setText("您还没有发布过事件,请点击重试!");
		} else if (state.equals("eventList")) {
			listView.setVisibility(View.VISIBLE);
			loadLayout.setVisibility(View.GONE);
		} else if (state.equals("noMoreData")) {
			listView.setVisibility(View.VISIBLE);
			loadLayout.setVisibility(View.GONE);
			// Stopping the footer and turning off load-more means neither a tap nor a scroll
			// reaches onLoadMore until setPullLoadEnable(true) is called again.
			listView.stopLoadMore();
			listView.setPullLoadEnable(false);
		}
	}

	public static void showState(MyEventsActivity activity, String state) {
		// Lets code that holds an activity switch the private state display.
		activity.showState(state);
	}

	/** Asks what to add; item 0 releases a new event. */
	public static void addEvent(MyEventsActivity activity) {
		// A list dialog with one item, index 0; the choice is passed to
		// EventOperateDialogListener.
		new AlertDialog.Builder(activity).setItems(new String[] { "发布事件" },
				new EventOperateDialogListener(activity)).show();
	}

	public static void setNeedRefresh(MyEventsActivity activity, boolean needRefresh) {
		activity.needRefresh = needRefresh;
	}

	public static void resetPage() {
		// requestParams is static, so this resets the page for every instance of the activity.
		requestParams.setCurrentValue(1);
	}

	public static void loadEventPhotos(MyEventsActivity activity) {
		new EventPhotoLoadThread(activity).start();
	}

	public static void dismissProgress(MyEventsActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	public static boolean isNetworkAvailable(MyEventsActivity activity) {
		NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// Returns false when there is no active network or it is not connected.
		return info != null && info.isConnected();
	}

	public static Context getContext(MyEventsActivity activity) {
		return activity.context;
	}

	public static Handler getHandler(MyEventsActivity activity) {
		return activity.handler;
	}

	public static EventListService getEventConverter(MyEventsActivity activity) {
		return activity.eventConverter;
	}

	public static EventListState getRequestParams(MyEventsActivity activity) {
		// The argument is not used; every caller gets the same static object.
		return requestParams;
	}

	public static void setEventInfos(MyEventsActivity activity, EventInfosVo eventInfos) {
		activity.eventInfos = eventInfos;
	}

	public static EventInfosVo getEventInfos(MyEventsActivity activity) {
		return activity.eventInfos;
	}

	public static EventQuery getAdapterHelper(MyEventsActivity activity) {
		return activity.adapterHelper;
	}

	public static MyEventAdapter getAdapter(MyEventsActivity activity) {
		return activity.adapter;
	}

	public static XListView getListView(MyEventsActivity activity) {
		return activity.listView;
	}

	public static XListView getLoadMoreController(MyEventsActivity activity) {
		// Returns the same view as getListView.
		return activity.listView;
	}

	public static String getCacheDir(MyEventsActivity activity) {
		// Absolute path of this app's cache directory.
		return activity.getCacheDir().getAbsolutePath();
	}

	public static int getImageWidth(MyEventsActivity activity) {
		return activity.imageWidth;
	}

	public static int getImageHeight(MyEventsActivity activity) {
		return activity.imageHeight;
	}
}
