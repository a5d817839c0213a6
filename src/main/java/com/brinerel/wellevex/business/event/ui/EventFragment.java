/*
 * Shows a paged, pull-to-refresh list of events and switches the screen between loading, error,
 * empty and list states. The host activity must implement LoadListener. Lifecycle order matters:
 * onCreate builds the adapter over the query's item list, onCreateView binds the views, and
 * onActivityCreated shows the loading state and starts the first load. Each load runs on a new
 * EventFragmentLoadThread, which reads the page counter and refresh flag set just before it
 * starts. The private state is reached through static accessors, used by the threads, the handler
 * and the click listeners.
 */
package com.brinerel.wellevex.business.event.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinerel.android.uicomponent.XListView;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.event.EventInfosVo;

import wellevex.Constants;
import wellevex.EventFragmentHandler;
import wellevex.EventFragmentImageThread;
import wellevex.EventFragmentLoadThread;
import wellevex.EventListAdapter;
import wellevex.EventListService;
import wellevex.EventListState;
import wellevex.EventQuery;
import wellevex.FragmentBackClickListener;
import wellevex.FragmentMenuClickListener;
import wellevex.FragmentMenuDialogListener;
import wellevex.FragmentRefreshClickListener;
import wellevex.LoadListener;
import wellevex.LogTag;
import wellevex.PullListScreen;
import wellevex.PullRefreshListener;
import wellevex.ResultCallback;
import wellevex.ToastUtil;
import wellevex.ViewUtil;

/**
 * Pull gestures from the list arrive here as onRefresh and onLoadMore, because listView is given
 * this fragment as its listener.
 */
public class EventFragment extends Fragment implements PullRefreshListener, PullListScreen {

	private static final LogTag logger = new LogTag("EventFragment");
	private XListView listView;
	private EventListAdapter adapter;
	private LoadListener callback;
	private ResultCallback scrollListener;
	private EventListService eventHelper;
	private Activity hostActivity;
    private LinearLayout loadLayout;
    private ProgressBar loadProgress;
    private TextView  loadHint;
    private LinearLayout  moreLayout;
    private LinearLayout  backLayout;
	/**
	 * Created when the field is initialised, so its item list exists before onCreate builds the
	 * adapter on that same list.
	 */
	private EventQuery requestHelper = new EventQuery();
	// 当前页数
	private EventListState pageCounter;
	// 获取偶当前屏幕高宽度
	private int screenWidth;
	private int screenHeight;
	// 下拉刷新的标志
	private boolean refreshing;
	// 数据加载成功后的数据
	private EventInfosVo eventInfos = new EventInfosVo();
	
	private final String tag = Constants.EVENT_DIR;
	/**
	 * Helper classes reach this handler through getHandler.
	 */
	private Handler handler = new EventFragmentHandler(this);
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host without LoadListener fails at attach, so callback is non-null from here until
		// onDetach clears it.
		if (!(activity instanceof LoadListener))
			throw new IllegalStateException(
					"activity 未实现fragment中的回调接口");
		callback = (LoadListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach has already run, so getActivity returns the host here; the service and the
		// adapter both bind to it.
		hostActivity = getActivity();
		eventHelper = new EventListService(hostActivity);
		pageCounter = new EventListState();
		adapter = new EventListAdapter(hostActivity,requestHelper.getItems());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.event, container,false);

		// Pixel size of the default display; showStyleDialog sizes its dialog with screenWidth, so
		// that dialog needs this view to have been created.
		screenWidth = hostActivity.getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = hostActivity.getWindowManager().getDefaultDisplay()
				.getHeight();
		listView = (XListView) view.findViewById(R.id.main_event_listview);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);

		// scrollListener stays null unless the list also implements ResultCallback, so callers of
		// getScrollListener must handle null.
		if (listView instanceof ResultCallback)
			scrollListener = listView;

        loadLayout= (LinearLayout) view.findViewById(R.id.event_lly_load);
        loadHint= (TextView) view.findViewById(R.id.tv_event_load_nodify);
        loadProgress= (ProgressBar) view.findViewById(R.id.event_progressBar);
        // showState makes this area clickable only in the netError and emptyData states, so this
        // listener acts as a retry.
        loadLayout.setOnClickListener(new FragmentRefreshClickListener(this));

        moreLayout = (LinearLayout) view.findViewById(R.id.llayout_more);
        moreLayout.setOnClickListener(new FragmentMenuClickListener(this));
        
        backLayout = (LinearLayout) view.findViewById(R.id.event_llayout_back);
        backLayout.setOnClickListener(new FragmentBackClickListener(this));
        
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 开始读取所有list数据
		showState("loading");
		loadData(false);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After detach getCallback returns null, so helper code must check it before reporting.
		callback = null;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
        ViewUtil.release();
		super.onStop();
	}
	
	/**
	 * Opens a dialog over the string array items, pinned to the bottom of the screen and as wide
	 * as screenWidth. A tap on an item goes to FragmentMenuDialogListener.
	 */
	public static void showStyleDialog(final EventFragment eventFragment) {
        String [] styleDialogArray= eventFragment.getResources().getStringArray(R.array.get_event_style);
        AlertDialog.Builder styleDialogBuilder=new AlertDialog.Builder(eventFragment.hostActivity);
        styleDialogBuilder.setTitle("");;
        styleDialogBuilder.setItems(styleDialogArray, new FragmentMenuDialogListener(eventFragment));
        AlertDialog dialog = styleDialogBuilder.create();
        // The window attributes are read, given the new width and written back through
        // setAttributes, or the width change would not apply.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = eventFragment.screenWidth;
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp); 
        dialog.show();
        
	}
	
	// 数据加载
	private void loadData(boolean syncLoad) {
		// Each call starts its own thread. syncLoad is true only for load-more, and nothing here
		// stops two loads from overlapping.
		new EventFragmentLoadThread(this,syncLoad).start();
	}

	public static void startLoadThread(EventFragment eventFragment) {
		new EventFragmentImageThread(eventFragment).start();
	}

	public static void reloadData(EventFragment eventFragment, boolean bool) {
		// A retry is no pull-to-refresh, so its result is not reported as one.
		eventFragment.refreshing = false;
		eventFragment.loadData(false);
	}

	/**
	 * Static entry point, so that helper classes can switch the screen state.
	 */
	public static void showState(EventFragment eventFragment, String state) {
		eventFragment.showState(state);

	}

    /**
     * States are matched as exact strings, and an unknown string changes nothing. The three
     * non-list states hide the list, and only the two error states make the hint area clickable
     * for a retry.
     */
    private void showState(String state) {
		if(state.equals("loading")){
			listView.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);
			loadLayout.setClickable(false);
            loadProgress.setVisibility(View.VISIBLE);
            loadHint.setText("加载中...");
		}else if(state.equals("netError")){
			listView.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);
			loadLayout.setClickable(true);
            loadProgress.setVisibility(View.GONE);
            loadHint.setText("网络异常,请点击重试!");
		}else if(state.equals("emptyData")){
			listView.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);
			loadLayout.setClickable(true);
            loadProgress.setVisibility(View.GONE);
            loadHint.setText("没有相关事件,请点击重试!");
		}else if(state.equals("eventList")){
			listView.setVisibility(View.VISIBLE);
			loadLayout.setVisibility(View.GONE);
		}else if(state.equals("noMoreData")){
			// Turns pull-to-load off until a first page (message 71) arrives again, as after a
			// pull-to-refresh.
			listView.setVisibility(View.VISIBLE);
			loadLayout.setVisibility(View.GONE);
			listView.stopLoadMore();
			listView.setPullLoadEnable(false); 
			ToastUtil.show(hostActivity, "没有更多的事件了");
		}
	}

	/** 下拉刷新的动作 */
	@Override
	public final void onRefresh() {
		// 设置刷新page页
		pageCounter.setCurrentValue(1);
		// Marks the next load result as a refresh; onLoadMore and reloadData both clear the flag
		// again.
		refreshing = true;
		loadData(false);
	}

	/** 加载更多动作 */
	@Override
	public final void onLoadMore() {
		// The counter is advanced before the thread starts, so the thread reads the new page; for
		// example, page 3 becomes 4.
		int pageOffset = pageCounter.getCurrentValue() + 1;
		pageCounter.setCurrentValue(pageOffset);
		refreshing = false;
		loadData(true);
	}

	public static LogTag getLogger() {
		return logger;
	}

	/**
	 * These static getters expose private fields to the thread, handler and listener classes. They
	 * return the live objects, so any change made through them affects this fragment.
	 */
	public static EventListAdapter getAdapter(EventFragment eventFragment) {
		return eventFragment.adapter;
	}

	public static XListView getListView(EventFragment eventFragment) {
		return eventFragment.listView;
	}

	public static EventListService getEventHelper(EventFragment eventFragment) {
		return eventFragment.eventHelper;
	}

	public static EventQuery getRequestHelper(EventFragment eventFragment) {
		return eventFragment.requestHelper;
	}
	
	public static void setEventInfos(EventFragment eventFragment,
			EventInfosVo eventInfos) {
		eventFragment.eventInfos = eventInfos;
	}

	public static EventInfosVo getEventInfos(EventFragment eventFragment) {
		return eventFragment.eventInfos;
	}

	public static EventListState getPageCounter(EventFragment eventFragment) {
		return eventFragment.pageCounter;
	}

	public static int getScreenWidth(EventFragment eventFragment) {
		return eventFragment.screenWidth;
	}

	public static int getScreenHeight(EventFragment eventFragment) {
		return eventFragment.screenHeight;
	}

	public static String getTag(EventFragment eventFragment) {
		return eventFragment.tag;
	}

	public static Activity getHostActivity(EventFragment eventFragment) {
		return eventFragment.hostActivity;
	}

	public static LoadListener getCallback(EventFragment eventFragment) {
		return eventFragment.callback;
	}

	public static boolean isRefreshing(EventFragment eventFragment) {
		return eventFragment.refreshing;
	}

	public static ResultCallback getScrollListener(EventFragment eventFragment) {
		return eventFragment.scrollListener;
	}

	public static Handler getHandler(EventFragment eventFragment) {
		return eventFragment.handler;
	}

}
