/*
 * Shows a paged list of car parks for a search passed in the launching Intent, either by keyword
 * (mode 0) or around a point within a scope (mode 1). onCreate finds the views, builds the
 * ParkDetailInfo query from the extras, switches the page to its loading state and starts a
 * ParkLoadThread. ParkAdapter shows dataHolder.parkings in the XListView. Pull-down refresh resets
 * query.pageNo to 1 and sets refreshing, while pull-up load-more raises pageNo by one before
 * loading. The static methods give the handler, thread and listener classes that hold this
 * activity access to its private fields, showStatus and loadParks. A voice result replaces this
 * page with SearchSelectActivity.
 */
package com.brinerel.wellevex.business.park.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinerel.android.uicomponent.XListView;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.park.ParkingInfosVo;

import wellevex.ParkingListLogic;
import wellevex.VoiceInputHelper;
import wellevex.VoiceResultListener;
import wellevex.LogTag;
import wellevex.PullListScreen;
import wellevex.ParkActivityHandler;
import wellevex.ParkAdapter;
import wellevex.ParkClickListener;
import wellevex.ParkDataHolder;
import wellevex.ParkDetailInfo;
import wellevex.ParkItemClickListener;
import wellevex.ParkLoadThread;
import wellevex.PullRefreshListener;
import wellevex.ResultCallback;

/**
 * 停车场搜索详细结果的页面
 * 这个页面主要负责页面参数的解析 <br>
 * 参数的自动加载 <br> 
 * 多模式下参数传递 <br>
 * 页面状态监视 <br> 
 */
public class ParkActivity extends Activity implements PullRefreshListener,
                                           PullListScreen,VoiceResultListener {
	
	
	private static final LogTag log = new LogTag(ParkActivity.class.getSimpleName());
    
	
	/**
	 * listView 用来显示停车场列表
	 */
	private XListView listView;
	private ParkAdapter adapter;
	/**
	 * 查询条件
	 */
	private ParkDetailInfo query;
	private ParkingInfosVo parkingInfos;
    /**
     * Created with the activity, before onCreate, so its parkings list exists when the adapter is
     * built over it.
     */
    private ParkDataHolder dataHolder = new ParkDataHolder();
    /**
     * Set to this activity in onCreate and returned by getHostContext; it is null before onCreate
     * runs.
     */
    private Context context;
	
	
	private LinearLayout loadingView;
	private TextView loadingTextView;
	private ProgressBar progressBar;
	/**
	 * 当前的状态信息 0 正常  1 网络异常  2 数据空
	 */
	private int state = 0;
	/**
	 * 当前的模式 0 关键字搜索 1 按范围搜索
	 */
	private int mode = 0;

	
	/**
	 * 显示搜索条件
	 */
	private TextView searchView;
    
    /**
     * 语音输入Layout
     */
    private LinearLayout soundInputView;

	/**
	 * 定位layout
	 */
	private LinearLayout locationView;
	
	/**
	 * 是否是下拉刷新,onRefresh时置为true
	 */
	private boolean refreshing;
	/**
	 * Read from the "isSearchByScope" extra, false when absent; it decides whether onCreate takes
	 * the scope branch and sets mode 1.
	 */
	private boolean searchByScope = false;
	/**
	 * 上拉更多的实现函数
	 */
	private ResultCallback pullLoadView;
	/**
	 * Created on the first loadParks call and reused for every later load; null until then.
	 */
	private ParkingListLogic loader;
    /**
     * 点击事件
     */
    View.OnClickListener clickListener = new ParkClickListener(this);
    
    private VoiceInputHelper voiceInputHelper;

	
	/**
	 * Each static method takes the activity as an argument and reads or writes one private field,
	 * so collaborating classes can share this page's state.
	 */
	public static LogTag getLog() {
		return log;
	}
	public static ParkAdapter getAdapter(ParkActivity activity) {
		return activity.adapter;
	}
	public static XListView getListView(ParkActivity activity) {
		return activity.listView;
	}
	public static ParkingListLogic getLoader(ParkActivity activity) {
		return activity.loader;
	}
	public static void setQuery(ParkActivity activity, ParkDetailInfo query) {
		activity.query = query;
	}
	public static ParkDetailInfo getQuery(ParkActivity activity) {
		return activity.query;
	}
	public static void setParkingInfos(ParkActivity activity, ParkingInfosVo parkingInfos) {
		activity.parkingInfos = parkingInfos;
	}
	public static ParkingInfosVo getParkingInfos(ParkActivity activity) {
		return activity.parkingInfos;
	}
	public static ParkDataHolder getDataHolder(ParkActivity activity) {
		return activity.dataHolder;
	}
	public static Context getHostContext(ParkActivity activity) {
		return activity.context;
	}
	public static VoiceInputHelper getVoiceInputHelper(ParkActivity activity) {
		return activity.voiceInputHelper;
	}
	public static int getState(ParkActivity activity) {
		return activity.state;
	}
	public static void setMode(ParkActivity activity, int mode) {
		activity.mode = mode;
	}
	public static int getMode(ParkActivity activity) {
		return activity.mode;
	}
	public static boolean isRefreshing(ParkActivity activity) {
		return activity.refreshing;
	}
	public static ResultCallback getPullLoadView(ParkActivity activity) {
		return activity.pullLoadView;
	}
	
	/**
	 * Built during construction with this activity, so it exists before onCreate runs.
	 */
	public Handler handler = new ParkActivityHandler(this);

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
        setContentView(R.layout.park);  
        WelleVexApplication.addActivity(this);
        System.gc();
        
        //初始化全局context
        this.context = this;
        
        //获取intent
        Intent intent = getIntent();
        // Missing extras fall back to null strings, false, 0.0 coordinates and scope 0, so in
        // scope mode a missing lat becomes "0.0" in the query.
        String search  =  intent.getStringExtra("search");
        String keyfrom =  intent.getStringExtra("keyfrom");
        searchByScope = intent.getBooleanExtra("isSearchByScope", false);
        double lat     =  intent.getDoubleExtra("lat", 0);
        double lng     =  intent.getDoubleExtra("lng", 0);
        int    scope   =  intent.getIntExtra   ("scope", 0);
        
        // Recognised speech comes back to this activity through the VoiceResultListener callback.
        voiceInputHelper = new VoiceInputHelper(this);
        
		voiceInputHelper.init();
		voiceInputHelper.setCallback(this);
		voiceInputHelper.useDialog = true;
        
        searchView = (TextView) findViewById(R.id.tv_search);
        // One ParkClickListener handles taps on the search text, the location view, the voice
        // input view and the loading panel.
        searchView.setOnClickListener(clickListener);
        locationView = (LinearLayout) findViewById(R.id.lly_location);
        locationView.setOnClickListener(clickListener);
        soundInputView = (LinearLayout) findViewById(R.id.lly_sound_input);
        soundInputView.setOnClickListener(clickListener);
        
        listView = (XListView) findViewById(R.id.listview);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		// pullLoadView stays null when the list view does not implement ResultCallback, so code
		// reading getPullLoadView must allow for null.
		if (listView instanceof ResultCallback){
			pullLoadView = (ResultCallback)listView;
		}
		// The adapter wraps dataHolder.parkings directly, so the list shows whatever entries that
		// list holds.
		adapter = new ParkAdapter(context, dataHolder.parkings);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ParkItemClickListener(this));
		
        loadingView = (LinearLayout) findViewById(R.id.lly_park_loading);
        progressBar = (ProgressBar)  findViewById(R.id.progressBar1);
        loadingTextView = (TextView) findViewById(R.id.tv_park_load_nodify);
        loadingView.setOnClickListener(clickListener);
		
        // Must follow the view lookups above, since showStatus touches all four views; the loading
        // branch does not read query, which is only created on the next line.
        showStatus("loading");
        query = new ParkDetailInfo();
        // Scope mode puts the latitude and longitude in the query as text and the scope as it is.
        // For example, lat 30.5 becomes "30.5".
        if (searchByScope) {
        	mode = 1;
        	query.latitude   = Double.toString(lat);
        	query.longitude  = Double.toString(lng);
        	query.scope      = scope;
        	// Scope mode shows a label only when both extras are present; keyword mode below calls
        	// showSearchText anyway and relies on its null check.
        	if (search != null && keyfrom != null) {
        		showSearchText(1, search, keyfrom);
        	}
        	loadParks(false);
        } else {
        	// Keyword mode copies only non-empty values: search goes to keyword and keyfrom goes
        	// to keyfrom.
        	mode = 0;
            if (search != null  && !search.equals("")) {
                query.keyword = search;
            }
            if (keyfrom != null && !keyfrom.equals("")) {
                query.keyfrom = keyfrom;
            }
            showSearchText(1, search, keyfrom);
            loadParks(false);
        }
    }
    
    @Override
    protected void onDestroy() {
        voiceInputHelper.stop();
        WelleVexApplication.removeActivity(this);
        System.gc();
        super.onDestroy();
    }

    /**
     * Removes every ideographic full stop from the recognised text, so "abc。" becomes "abc". It
     * then stops voice input, opens SearchSelectActivity with the text as the "search" extra and
     * finishes this page.
     */
    @Override
	public final void onVoiceResult(String result) {
		result = result.replace("。", "");
		voiceInputHelper.stop();
		Intent intent = new Intent(this, SearchSelectActivity.class);
		intent.putExtra("search", result);
		startActivity(intent);
		finish();
	}

	public static void showSearchTextFor(ParkActivity activity, int mode, String searched, String keyfrom) {
		activity.showSearchText(0, searched, null);
	}
	/**
	 * Mode 0 shows the text as given. Any other mode wraps it in a label chosen by keyfrom, and an
	 * unknown or missing keyfrom leaves the view unchanged.
	 */
	private void showSearchText(int mode, String searched, String keyfrom) {
		if (mode == 0) {
			searchView.setText(searched);
		} else if (searched != null && keyfrom != null) {
			// For example searched "Main" with keyfrom "around" becomes "Main周边的停车场", and with
			// "parkName" it becomes 停车场 followed by "Main" in quotes.
			if (keyfrom.equals("parkName")) {
				searchView.setText("停车场\""+searched+"\"");
			} else if (keyfrom.equals("circleName")) {
				searchView.setText("商圈\""+searched+"\"下的停车场");
			} else if (keyfrom.equals("parkAddress")) {
				searchView.setText("地址有\""+searched+"\"的停车场");
			} else if (keyfrom.equals("around")) {
				searchView.setText(searched+"周边的停车场");
			}
		}
	}
	
	public static void showStatus(ParkActivity activity, String status) {
		activity.showStatus(status);
	}
	private void showStatus(String status) {
		// loading, empty and netError hide the list, show the loading panel and set state to 0, 2
		// and 1. parkList only swaps the two views, leaving state, the progress bar and the
		// message as they were. Any other string changes nothing.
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
			// The empty message names the searched keyword only when it is non-empty.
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
     * Clears refreshing before loading, so a load started from outside is never taken as a
     * pull-down refresh; only onRefresh sets it to true.
     */
    public static void loadParks(ParkActivity activity, boolean isPull) {
    	activity.refreshing = false;
    	activity.loadParks(isPull);
    }
	/**
	 * isPull reaches ParkLoadThread unchanged and is true only for load-more. Each call starts a
	 * new thread.
	 */
	private void loadParks(boolean isPull) {
        if (loader == null){
            loader = new ParkingListLogic();
        }
		new ParkLoadThread(this, isPull).start();
	}
	/**
	 * Sets refreshing directly, bypassing the static wrapper that would clear it, and restarts
	 * from page 1 with isPull false.
	 */
	@Override
	public final void onRefresh() {
		refreshing = true;
		query.pageNo = 1;
        loadParks(false);
    }
	/**
	 * Moves to the next page before loading, so pageNo 2 becomes 3, and passes isPull true;
	 * refreshing is left at its last value.
	 */
	@Override
	public final void onLoadMore(){
		int pn = query.pageNo;
		query.pageNo = ++pn;
        loadParks(true);
    }
}
