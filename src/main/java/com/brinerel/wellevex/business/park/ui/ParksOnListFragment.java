/*
 * Shows the car parks around a point as a paged list inside a host activity, with the same
 * loading, empty and network-error states as ParkActivity. onAttach keeps the host, and onCreate
 * builds a scope query from the fragment arguments. onCreateView wires the XListView, a
 * ParkAdapter over dataHolder.parkings and the retry and item listeners, then shows loading and
 * starts a ParksOnListLoadThread. reloadWithScope lets the host search again with another scope
 * from page 1, while pull-down and load-more move query.pageNo as in ParkActivity. The static
 * methods give the handler, thread and listeners the fragment's private state.
 */
package com.brinerel.wellevex.business.park.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinerel.android.uicomponent.XListView;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.park.ParkingInfosVo;

import wellevex.ParkingListLogic;
import wellevex.LogTag;
import wellevex.PullListScreen;
import wellevex.ParkAdapter;
import wellevex.ParkDataHolder;
import wellevex.ParkDetailInfo;
import wellevex.ParksOnListLoadThread;
import wellevex.ParksOnListHandler;
import wellevex.ParksOnListItemClickListener;
import wellevex.ParksOnListRetryListener;
import wellevex.PullRefreshListener;
import wellevex.ResultCallback;

/**
 * 以list的形式展示当前搜索结果
 * <p>
 * 为parks_on_list页面提供相应组件
 */
public class ParksOnListFragment extends Fragment implements PullListScreen, 
													PullRefreshListener{

	@SuppressWarnings("unused")
	private LogTag log = new LogTag("ParksOnListFragment");

	/** 锚定的宿主 Activity */
	private Activity activity;
	/** 布局加载器 */
	private LayoutInflater inflater;
	
	
	/** listView 用来显示停车场列表 */
	private XListView     listView;
	private ParkAdapter adapter;
	/** 查询条件 */
	private ParkDetailInfo query;
	private ParkingInfosVo parkingInfos;
    private ParkDataHolder dataHolder = new ParkDataHolder();

	private LinearLayout loadingView;
	private TextView     loadingTextView;
	private ProgressBar  progressBar;
	/** 0 正常  1 网络异常  2 数据空*/
    private int state   = 0;
    /**
     * Starts at 1 and is read only through getPage.
     */
    private int page    = 1;
    private boolean loadingFlag = false;
    private boolean refreshing;
	/** 上拉更多的实现函数 */
	private ResultCallback   pullLoadView;
	private ParkingListLogic loader;
	
	/**
	 * Taken from the arguments in onCreate; reloadWithScope later replaces scope but not lat or
	 * lng.
	 */
	private double lat;
	private double lng;
	private int    scope;
	
	public static LogTag getLog(ParksOnListFragment fragment) {
		return fragment.log;
	}
	public static Activity fetchActivity(ParksOnListFragment fragment) {
		return fragment.activity;
	}
	public static ParkAdapter getAdapter(ParksOnListFragment fragment) {
		return fragment.adapter;
	}
	public static XListView getListView(ParksOnListFragment fragment) {
		return fragment.listView;
	}
	public static ParkingListLogic getLoader(ParksOnListFragment fragment) {
		return fragment.loader;
	}
	public static ParkDetailInfo getQuery(ParksOnListFragment fragment) {
		return fragment.query;
	}
	public static void setParkingInfos(ParksOnListFragment fragment, ParkingInfosVo parkingInfos) {
		fragment.parkingInfos = parkingInfos;
	}
	public static ParkingInfosVo getParkingInfos(ParksOnListFragment fragment) {
		return fragment.parkingInfos;
	}
	public static ParkDataHolder getDataHolder(ParksOnListFragment fragment) {
		return fragment.dataHolder;
	}
	public static int getPage(ParksOnListFragment fragment) {
		return fragment.page;
	}
	public static boolean isRefreshing(ParksOnListFragment fragment) {
		return fragment.refreshing;
	}
	public static ResultCallback getPullLoadView(ParksOnListFragment fragment) {
		return fragment.pullLoadView;
	}
	
	/**
	 * Built at construction with this fragment, so it exists before any lifecycle call.
	 */
	public Handler handler = new ParksOnListHandler(this);
	
	/**
	 * The framework calls onAttach before onCreate, so activity is set by the time onCreate builds
	 * the inflater and onCreateView builds the adapter.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.inflater = LayoutInflater.from(activity);
		
		// The fragment must be given an arguments Bundle. Missing lat, lng or scope default to 0,
		// so an absent lat becomes "0.0" in the query.
		Bundle bundle = getArguments();
		String searchCenterName = bundle.getString("searchCenterName");
		lat = bundle.getDouble("lat", 0);
		lng = bundle.getDouble("lng", 0);
		scope = bundle.getInt("scope", 0);
		
		query = new ParkDetailInfo();
        // Scope query fields are filled as in ParkActivity: latitude and longitude as text, and the
        // scope.
        query.latitude = Double.toString(lat);
        query.longitude = Double.toString(lng);
        query.scope = scope;
        
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		View parkLayout = inflater.inflate(R.layout.parks_on_list, container, false);
		listView = (XListView) parkLayout.findViewById(R.id.listview);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		// As in ParkActivity, pullLoadView stays null unless the list view implements
		// ResultCallback.
		if (listView instanceof ResultCallback){
			pullLoadView = (ResultCallback)listView;
		}
		adapter  = new ParkAdapter(activity, dataHolder.parkings);
		listView.setAdapter(adapter);
		loadingView = (LinearLayout) parkLayout.findViewById(R.id.lly_park_loading);
        progressBar = (ProgressBar)  parkLayout.findViewById(R.id.progressBar1);
        loadingTextView = (TextView) parkLayout.findViewById(R.id.tv_park_load_nodify);
        loadingView.setOnClickListener(new ParksOnListRetryListener(this));
        listView.setOnItemClickListener(new ParksOnListItemClickListener(this));
        
        // The views must be found first, since showState touches them; query already exists from
        // onCreate for the empty branch.
        showState("loading");
        loadParks(false);
		return parkLayout;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public static void showState(ParksOnListFragment fragment, String state) {
		fragment.showState(state);
	}
	/**
	 * Uses the same mapping as ParkActivity.showStatus: loading gives 0, netError 1 and empty 2,
	 * while parkList leaves state unchanged.
	 */
	private void showState(String status) {
		if (status.equals("loading")) {
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			loadingTextView.setText("加载中...");
			state = 0;
		} else if (status.equals("empty")) {
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			if (query.keyword != null && !query.keyword.equals("")) {
				loadingTextView.setText("没有\""+query.keyword+"\"相关的停车场,请重试!");
			} else {
				loadingTextView.setText("没有相关的停车场,请重试!");
			}
			state = 2;
		} else if (status.equals("netError")) {
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			loadingTextView.setText("网络异常,点击重试!");
			state = 1;
		} else if (status.equals("parkList")) {
			listView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
		}
	}
	/**
	 * 加载停车场信息
	 */
	public static void loadParks(ParksOnListFragment fragment, boolean isLoadMore) {
		fragment.refreshing = false;
		fragment.loadParks(isLoadMore);
	}
	private void loadParks(boolean isLoadMore){
		if (loader == null){
			loader = new ParkingListLogic();
		}
		new ParksOnListLoadThread(this, isLoadMore).start();
	}
	
	/**
	 * Must be called after onCreateView, because showState needs the views. For example
	 * reloadWithScope(500) sets both the field and query.scope to 500, resets pageNo to 1 and
	 * loads the first page as a normal load.
	 */
	public final void reloadWithScope(int scope) {
		this.scope = scope;
		query.scope = scope;
		query.pageNo = 1;
		refreshing = false;
		showState("loading");
		loadParks(false);
	}
	/**
	 * Pull-down refresh restarts at page 1 with refreshing true.
	 */
	@Override
	public final void onRefresh() {
		query.pageNo = 1;
		refreshing = true;
        loadParks(false);
    }
	/**
	 * Moves to the next page before loading, so pageNo 1 becomes 2, and passes isLoadMore true.
	 */
	@Override
	public final void onLoadMore(){
		int pn = query.pageNo;
		query.pageNo = ++pn;
        loadParks(true);
    }

}
