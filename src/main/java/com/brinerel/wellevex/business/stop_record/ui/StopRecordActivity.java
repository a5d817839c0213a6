/*
 * Pages through parking records with pull-to-refresh and load-more, and shows a status panel while
 * loading, on error, or when nothing is found. Every load runs on StopRecordQueryThread.
 * request.pageNo and the refreshing flag mark what kind of load it is: a first load or retry sets
 * page 1 with refreshing off, a pull sets page 1 with it on, and load-more advances the page.
 * showLayout switches the screen by a state string. A licence returned for request code 34
 * restarts the query from page 1.
 */
package com.brinerel.wellevex.business.stop_record.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.android.uicomponent.XListView;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.jsonvo.stop_record.StopRecordInfosVo;

import wellevex.StopRecordBackClickListener;
import wellevex.LogTag;
import wellevex.PullRefreshListener;
import wellevex.StopRecordRefreshClickListener;
import wellevex.ResultCallback;
import wellevex.StopRecordRetryClickListener;
import wellevex.StopRecordSearchConditionDialogListener;
import wellevex.StopRecordAdapter;
import wellevex.StopRecordHandler;
import wellevex.StopRecordItemClickListener;
import wellevex.StopRecordLogic;
import wellevex.StopRecordPage;
import wellevex.StopRecordQueryThread;
import wellevex.StopRecordRequest;
import wellevex.ToastUtil;

/**
 * 停车记录查询
 */
public class StopRecordActivity extends Activity implements PullRefreshListener, View.OnClickListener {

	private static final LogTag logTag = new LogTag(StopRecordActivity.class.getSimpleName());

	/**
	 * Owns the records list that the adapter is built from.
	 */
	private StopRecordPage recordPage = new StopRecordPage();
	private StopRecordLogic logic;
	private StopRecordInfosVo response;
	private StopRecordRequest request = new StopRecordRequest();
	private StopRecordAdapter adapter;
	private XListView listView;
	private ResultCallback refreshView;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private Button retryButton;
	/**
	 * True only after a pull-to-refresh. loadRecords resets it, so isRefreshing tells a pull apart
	 * from a first load or a retry.
	 */
	private boolean refreshing;

	/**
	 * Public and created at construction, so it exists before onCreate starts the first query.
	 */
	public StopRecordHandler handler = new StopRecordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WelleVexApplication.addActivity(this);
		setContentView(R.layout.stop_record);

		logic = new StopRecordLogic(this);
		adapter = new StopRecordAdapter(this, recordPage.records);
		listView = (XListView) findViewById(R.id.stop_record_listview);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		// refreshView stays null unless the list view implements ResultCallback.
		if (listView instanceof ResultCallback) {
			refreshView = (ResultCallback) listView;
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new StopRecordItemClickListener(this));

		emptyLayout = (LinearLayout) findViewById(R.id.stop_record_lly_empty);
		emptyText = (TextView) findViewById(R.id.stop_record_txt_empty);
		retryButton = (Button) findViewById(R.id.stop_record_btn_retry);
		retryButton.setOnClickListener(new StopRecordRetryClickListener(this));
		findViewById(R.id.llayout_back).setOnClickListener(new StopRecordBackClickListener(this));
		findViewById(R.id.stop_record_llayout_refresh).setOnClickListener(new StopRecordRefreshClickListener(this));
		findViewById(R.id.stop_record_llayout_more).setOnClickListener(this);

		// The loading panel is shown before the first query, so the empty list is never visible
		// while it runs.
		showLayout(this, "loading");
		loadRecords(this, false);
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		super.onDestroy();
	}

	/** 按条件搜索 */
	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { getString(R.string.search_by_condition) },
				new StopRecordSearchConditionDialogListener(this));
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 34 is applied. The returned licence replaces
		// the filter and the query restarts from page 1; other request fields are kept.
		if (requestCode == 34 && resultCode == Activity.RESULT_OK) {
			request.license = data.getStringExtra("license");
			retry(this);
		}
	}

	@Override
	public void onRefresh() {
		// A pull resets to the first page but skips the loading panel, so the current rows stay
		// visible while the query runs.
		request.pageNo = 1;
		refreshing = true;
		new StopRecordQueryThread(this, false).start();
	}

	@Override
	public void onLoadMore() {
		// Advances from the last requested page, for example from 2 to 3. The thread gets true
		// here and false for a pull.
		request.pageNo = request.pageNo + 1;
		new StopRecordQueryThread(this, true).start();
	}

	/** 重新从第一页加载 */
	public static void retry(StopRecordActivity activity) {
		showLayout(activity, "loading");
		loadRecords(activity, false);
	}

	public static void loadRecords(StopRecordActivity activity, boolean loadMore) {
		// A fresh load always starts at page 1 with refreshing off, while loading more leaves both
		// as they are.
		if (!loadMore) {
			activity.request.pageNo = 1;
			activity.refreshing = false;
		}
		new StopRecordQueryThread(activity, loadMore).start();
	}

	/**
	 * Unknown states fall to the last branch, which refreshes the adapter and shows the list.
	 */
	public static void showLayout(StopRecordActivity activity, String state) {
		if (state.equals("loading")) {
			activity.listView.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.emptyText.setText("加载中...");
			activity.retryButton.setVisibility(View.GONE);
		} else if (state.equals("netError") || state.equals("emptyData")) {
			activity.listView.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
			// Only netError and emptyData show the retry button, each with its own hint.
			activity.emptyText.setText(state.equals("netError") ? "网络异常,请点击重试!" : "没有相关停车记录");
			activity.retryButton.setVisibility(View.VISIBLE);
		} else {
			activity.adapter.notifyDataSetChanged();
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
			// noMoreData still shows the list, plus a toast that there are no more records.
			if (state.equals("noMoreData")) {
				ToastUtil.showToast(activity, "没有更多的停车记录了");
			}
		}
	}

	public static LogTag getLogTag() {
		return logTag;
	}

	public static StopRecordPage getRecordPage(StopRecordActivity activity) {
		return activity.recordPage;
	}

	public static StopRecordLogic getLogic(StopRecordActivity activity) {
		return activity.logic;
	}

	public static StopRecordInfosVo getResponse(StopRecordActivity activity) {
		return activity.response;
	}

	public static void setResponse(StopRecordActivity activity, StopRecordInfosVo response) {
		activity.response = response;
	}

	public static StopRecordRequest getRequest(StopRecordActivity activity) {
		return activity.request;
	}

	public static XListView getListView(StopRecordActivity activity) {
		return activity.listView;
	}

	public static ResultCallback getRefreshView(StopRecordActivity activity) {
		return activity.refreshView;
	}

	public static StopRecordAdapter getAdapter(StopRecordActivity activity) {
		return activity.adapter;
	}

	public static LinearLayout getEmptyLayout(StopRecordActivity activity) {
		return activity.emptyLayout;
	}

	public static TextView getEmptyText(StopRecordActivity activity) {
		return activity.emptyText;
	}

	public static Button getRetryButton(StopRecordActivity activity) {
		return activity.retryButton;
	}

	public static boolean isRefreshing(StopRecordActivity activity) {
		return activity.refreshing;
	}
}
