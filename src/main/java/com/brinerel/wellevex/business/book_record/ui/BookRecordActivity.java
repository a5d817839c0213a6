/*
 * Lists booking records page by page. onCreate sets page 1 with 10 rows, shows the loading panel
 * and starts a BookRecordLoadThread. A pull-to-refresh resets to page 1 and marks refreshing,
 * while load-more advances pageNum and passes true to the thread. The static accessors let classes
 * constructed with this activity, such as the handler, listeners and load thread, reach its
 * private query, list data and result fields. Filter choices come back through onActivityResult,
 * which rebuilds the search condition and reloads from page 1. showState swaps between the list
 * and a loading/error panel.
 */
package com.brinerel.wellevex.business.book_record.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinerel.android.uicomponent.XListView;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.book_record.BookRecordInfosVo;

import wellevex.BackClickListener;
import wellevex.BerthBookRecordAdapter;
import wellevex.BookRecordHandler;
import wellevex.BookRecordList;
import wellevex.BookRecordLoadThread;
import wellevex.BookRecordLogic;
import wellevex.LogTag;
import wellevex.PageLoadListener;
import wellevex.PullRefreshListener;
import wellevex.QueryParams;
import wellevex.BookRecordSearchClickListener;
import wellevex.ReloadClickListener;
import wellevex.ResultCallback;
import wellevex.SearchConditionDialogListener;
import wellevex.ToastUtil;

/**
 * 预订记录查询
 */
public class BookRecordActivity extends Activity implements PullRefreshListener, PageLoadListener {

	private static final LogTag logger = new LogTag(BookRecordActivity.class
			.getSimpleName());
	private BookRecordList recordData; // 预订记录列表数据
	private QueryParams queryParams;

	private BerthBookRecordAdapter adapter;

	private XListView listView;
	private LinearLayout backLayout;
	private LinearLayout moreLayout;
	private boolean refreshing;

	// 加载等待
	private LinearLayout loadingLayout;
	private ProgressBar progressBar;
	private TextView loadingText;
	private BookRecordInfosVo recordInfos;
	private BookRecordLogic recordRequest;
	private ResultCallback pullView;
	private boolean pendingLoad = false;

	private String license; // 车牌号
	private String status; // 状态

	/**
	 * Created during field initialisation with this activity, so it exists before onCreate starts
	 * the first load.
	 */
	public Handler handler = new BookRecordHandler(this);

	// 供外部监听器、线程访问的方法
	public static LogTag getLogger() {
		return logger;
	}

	public static XListView getListView(BookRecordActivity ctx) {
		return ctx.listView;
	}

	public static BerthBookRecordAdapter getAdapter(BookRecordActivity ctx) {
		return ctx.adapter;
	}

	public static BookRecordList getRecordData(BookRecordActivity ctx) {
		return ctx.recordData;
	}

	public static void setRecordInfos(BookRecordActivity ctx, BookRecordInfosVo infos) {
		ctx.recordInfos = infos;
	}

	public static BookRecordInfosVo getRecordInfos(BookRecordActivity ctx) {
		return ctx.recordInfos;
	}

	public static BookRecordLogic getRecordRequest(BookRecordActivity ctx) {
		return ctx.recordRequest;
	}

	public static QueryParams getQueryParams(BookRecordActivity ctx) {
		return ctx.queryParams;
	}

	public static boolean isRefreshing(BookRecordActivity ctx) {
		return ctx.refreshing;
	}

	public static ResultCallback getPullView(BookRecordActivity ctx) {
		return ctx.pullView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WelleVexApplication.addActivity(this);
		System.gc();
		setContentView(R.layout.berth_book_record);

		queryParams=new QueryParams();
		recordData=new BookRecordList();
		recordInfos = new BookRecordInfosVo();
		recordRequest=new BookRecordLogic();

		listView = (XListView) this.findViewById(R.id.book_record_listview);

		adapter = new BerthBookRecordAdapter(this, recordData.records);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		// pullView stays null when the list view does not implement ResultCallback, so users of
		// getPullView must allow for null.
		if (listView instanceof ResultCallback) {
			pullView = (ResultCallback) listView;
		}
		listView.setAdapter(adapter);

		loadingLayout = (LinearLayout) this
				.findViewById(R.id.book_record_lly_load);
		progressBar = (ProgressBar) this
				.findViewById(R.id.book_record_progressBar);
		loadingText = (TextView) this.findViewById(R.id.book_record_load);

		backLayout = (LinearLayout) this
				.findViewById(R.id.book_record_llayout_back);
		backLayout.setOnClickListener(new BackClickListener(this));

		moreLayout = (LinearLayout) findViewById(R.id.order_record_llayout_more);
		moreLayout.setOnClickListener(new BookRecordSearchClickListener(this));

		// The loading panel doubles as the retry target, which is why the netError and emptyData
		// texts ask the user to tap it.
		loadingLayout.setOnClickListener(new ReloadClickListener(this));

		// Paging is 1-based with 10 rows per page; onRefresh and onActivityResult reset pageNum to
		// 1, and onLoadMore increments it.
		queryParams.pageNum=1;
		queryParams.pageSize=10;
		// 显示加载等待
		showState("loading");
		fetchRecords(false);
	}


	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Only request code 24 updates license and status; a RESULT_OK with any other code
			// reruns the query with the previous values.
			if (requestCode == 24) {
				license = data.getStringExtra("license");
				status = data.getStringExtra("status");
			}
			if (status == null) {
				queryParams.searchCondition=null;
			} else {
				// The chosen text is matched against R.array.check_order_style. Entry 0 clears the
				// filter, and entries 1 to 5 map to "0" to "4"; for example, the third entry
				// becomes "1". A text that matches nothing leaves the previous condition. Because
				// unmatched texts reach index 5, the array needs at least six entries.
				String[] statusArray = getResources().getStringArray(
						R.array.check_order_style);
				if (status.equals(statusArray[0])) {
					queryParams.searchCondition=null;
				} else if (status.equals(statusArray[1])) {
					queryParams.searchCondition="0";
				} else if (status.equals(statusArray[2])) {
					queryParams.searchCondition="1";
				} else if (status.equals(statusArray[3])) {
					queryParams.searchCondition="2";
				} else if (status.equals(statusArray[4])) {
					queryParams.searchCondition="3";
				} else if (status.equals(statusArray[5])) {
					queryParams.searchCondition="4";
				}
			}
			// A null license clears the keyword, so the list is no longer filtered by plate.
			queryParams.searchKeyword = (license != null ? license : null);
			queryParams.pageNum=1;
			// Cleared so the reload is treated as a fresh load shown behind the loading panel, not
			// as a pull-to-refresh.
			refreshing = false;
			// 显示加载等待
			showState("loading");
			fetchRecords(false);
		}
	}


	/**
	 * Restarts a non-paging load with the current pageNum unchanged; it does not reset to page 1.
	 */
	public static void reloadRecords(BookRecordActivity ctx, boolean isRefresh) {
		ctx.refreshing = false;
		ctx.fetchRecords(false);
	}

	/**
	 * Each call starts a new thread. The flag is passed through unchanged, and only onLoadMore
	 * passes true.
	 */
	private void fetchRecords(boolean more){
		new BookRecordLoadThread(this,
				more).start();
	}

	/**
	 * 按条件搜索
	 */
	public static void showSearchDialog(BookRecordActivity ctx) {
		// The dialog offers one item; its listener handles the choice.
		String[] items = new String[] { ctx
				.getString(R.string.search_by_condition) };
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("");
		builder.setItems(items, new SearchConditionDialogListener(ctx));
		// 修改底部位置
		AlertDialog dialog = builder.create();
		// The width and gravity are set after create() and before show(), stretching the dialog to
		// the full display width at the bottom of the screen.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = ctx.getWindowManager().getDefaultDisplay().getWidth();
		Window w = dialog.getWindow();
		w.setGravity(Gravity.BOTTOM);
		w.setAttributes(params);
		dialog.show();
	}

	/**
	 * 切换预订记录的查询状态
	 */
	public static void switchState(BookRecordActivity ctx, String state) {
		ctx.showState(state);
	}

	/**
	 * Any state string other than these five changes nothing. netError and emptyData hide the
	 * spinner but keep the panel, and noMoreData shows the list plus a toast.
	 */
	private void showState(String state) {
		if (state.equals("loading")) { // 加载等待
			listView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			loadingText.setText("加载中...");
		} else if (state.equals("netError")) { // 网络异常
			listView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			loadingText.setText("网络异常,请点击重试!");
		} else if (state.equals("emptyData")) { // 暂无数据
			listView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			loadingText.setText("没有相关记录,请点击重试!");
		} else if (state.equals("recordList")) { // 显示预订记录
			listView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		} else if (state.equals("noMoreData")) { // 数据全部加载完毕
			listView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			ToastUtil.showToast(this, "没有更多的订单记录了");
		}
	}

	@Override
	public final void onRefresh() {
		// Resets to the first page and marks the load as a refresh so the load thread can tell it
		// apart from an initial or filtered load.
		queryParams.pageNum=1;
		refreshing = true;
		fetchRecords(false);
	}

	@Override
	public final void onLoadMore() {
		// pageNum is advanced before loading, e.g. from 1 to 2, so the thread requests the next
		// page.
		queryParams.pageNum=queryParams.pageNum+1;
		fetchRecords(true);
	}

}
