/*
 * Pages the wallet's transaction records into an XListView with pull-to-refresh and load-more.
 * loadRecords starts an ExchangeRecorderQueryThread and first resets the page counter to 1 unless
 * it is a next-page load; onRefresh and onLoadMore come from the list and set refreshing to show
 * which kind of load is running. The query thread and ExchangeRecorderHandler reach the views,
 * adapter, record data, page counter and the list's ResultCallback through the static accessors,
 * and setViewState switches between the list and a loading, error or empty panel.
 */
package com.brinerel.wellevex.business.mywallet.ui;

import android.app.Activity;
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
import com.brinerel.wellevex.jsonvo.my_wallet.WalletRecorderInfosVo;

import wellevex.ExchangeRecordItemClickListener;
import wellevex.ExchangeRecorderBackListener;
import wellevex.ExchangeRecorderHandler;
import wellevex.ExchangeRecorderQueryThread;
import wellevex.ExchangeRecorderRefreshListener;
import wellevex.LogTag;
import wellevex.NumericSettings;
import wellevex.PullRefreshListener;
import wellevex.RecordListState;
import wellevex.ResultCallback;
import wellevex.ToastUtil;
import wellevex.WalletRecordLogic;
import wellevex.WalletRecorderAdapter;

/**
 * 电子钱包交易记录：分页加载，下拉刷新，上拉加载更多。
 */
public class ExchangeRecorderActivity extends Activity implements PullRefreshListener {

	/**
	 * Static, so every instance shares one tag; getLogger ignores its argument.
	 */
	private static final LogTag logger = new LogTag("ExchangeRecorderActivity");

	private XListView listView;
	private LinearLayout loadingLayout;
	private ProgressBar progressBar;
	private TextView hintText;
	/**
	 * The list view itself, held as a ResultCallback; set in onCreate when the view is found, and
	 * null otherwise.
	 */
	private ResultCallback listCallback;
	private WalletRecorderAdapter adapter;
	private WalletRecordLogic recordLoader;
	/**
	 * Null until setRecorderInfo is called.
	 */
	private WalletRecorderInfosVo recorderInfo;
	private RecordListState recordData = new RecordListState();
	/** 页码(当前值)和每页条数(最大值) */
	private NumericSettings pageCounter = new NumericSettings();
	/**
	 * true from onRefresh until the next "loading" state or onLoadMore.
	 */
	private boolean refreshing;
	private Handler handler = new ExchangeRecorderHandler(this);

	public static LogTag getLogger(ExchangeRecorderActivity activity) {
		return logger;
	}

	public static Handler getHandler(ExchangeRecorderActivity activity) {
		return activity.handler;
	}

	public static boolean isRefreshing(ExchangeRecorderActivity activity) {
		return activity.refreshing;
	}

	public static ResultCallback getListCallback(ExchangeRecorderActivity activity) {
		return activity.listCallback;
	}

	public static WalletRecordLogic getRecordLoader(ExchangeRecorderActivity activity) {
		return activity.recordLoader;
	}

	public static WalletRecorderInfosVo getRecorderInfo(ExchangeRecorderActivity activity) {
		return activity.recorderInfo;
	}

	public static void setRecorderInfo(ExchangeRecorderActivity activity, WalletRecorderInfosVo info) {
		activity.recorderInfo = info;
	}

	public static RecordListState getRecordData(ExchangeRecorderActivity activity) {
		return activity.recordData;
	}

	public static WalletRecorderAdapter getAdapter(ExchangeRecorderActivity activity) {
		return activity.adapter;
	}

	public static XListView getListView(ExchangeRecorderActivity activity) {
		return activity.listView;
	}

	public static View getLoadingLayout(ExchangeRecorderActivity activity) {
		return activity.loadingLayout;
	}

	public static TextView getHintText(ExchangeRecorderActivity activity) {
		return activity.hintText;
	}

	public static View getProgressBar(ExchangeRecorderActivity activity) {
		return activity.progressBar;
	}

	public static NumericSettings getPageCounter(ExchangeRecorderActivity activity) {
		return activity.pageCounter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.exchange_recorder);
		WelleVexApplication.addActivity(this);

		recordLoader = new WalletRecordLogic(this);
		listView = (XListView) findViewById(R.id.exchange_record_listview);
		// The adapter is handed recordData.records, the list that holds the loaded records.
		adapter = new WalletRecorderAdapter(this, recordData.records);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		if (listView instanceof ResultCallback) {
			listCallback = (ResultCallback) listView;
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ExchangeRecordItemClickListener(this));
		loadingLayout = (LinearLayout) findViewById(R.id.exchange_record_lly_load);
		progressBar = (ProgressBar) findViewById(R.id.exchange_record_progressBar);
		hintText = (TextView) findViewById(R.id.exchange_record_load);
		// A tap on the panel is handled by ExchangeRecorderRefreshListener.
		loadingLayout.setOnClickListener(new ExchangeRecorderRefreshListener(this));
		findViewById(R.id.exchange_record_llayout_back).setOnClickListener(new ExchangeRecorderBackListener(this));

		// The panel comes up before the first fetch; the false flag makes that fetch start at page
		// 1.
		setViewState(this, "loading");
		loadRecords(this, false);
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		super.onDestroy();
	}

	/** 加载一页记录；不是加载更多时从第一页开始 */
	public static void loadRecords(ExchangeRecorderActivity activity, boolean loadMore) {
		if (!loadMore) {
			// A refresh after pages 1 to 3 have loaded sets the counter back to 1; a next-page
			// load leaves it as onLoadMore set it.
			activity.pageCounter.setCurrentValue(1);
		}
		new ExchangeRecorderQueryThread(activity, loadMore).start();
	}

	public static void setViewState(ExchangeRecorderActivity activity, String state) {
		if (state.equals("loading")) {
			// Entering "loading" also clears the refresh flag.
			activity.refreshing = false;
			activity.listView.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.hintText.setText("加载中...");
		} else if (state.equals("netError")) {
			activity.listView.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			activity.hintText.setText("网络异常,请点击重试!");
		} else if (state.equals("emptyData")) {
			activity.listView.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			activity.hintText.setText(R.string.norecord);
		} else if (state.equals("recordList")) {
			activity.listView.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
		} else if (state.equals("noMoreData")) {
			activity.listView.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
			// Only shows a toast; load-more stays enabled and the list footer is not changed here.
			ToastUtil.showToast(activity, "没有更多的交易记录了");
		}
	}

	@Override
	public void onRefresh() {
		// Set before the load starts, so isRefreshing reports true while this request is running.
		refreshing = true;
		loadRecords(this, false);
	}

	@Override
	public void onLoadMore() {
		refreshing = false;
		// The counter moves forward here because loadRecords(true) does not touch it, for example
		// from 2 to 3.
		pageCounter.setCurrentValue(pageCounter.getCurrentValue() + 1);
		loadRecords(this, true);
	}
}
