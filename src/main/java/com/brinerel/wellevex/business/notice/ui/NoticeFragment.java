/*
 * Shows a paged list of notices in an XListView with pull-to-refresh and load-more, and swaps
 * between a status panel (loading, empty, network error) and the list by state name. Each fetch
 * runs on a new NoticeFetchThread built from this fragment. Helper classes such as the thread,
 * NoticeHandler and the click listeners reach its fields through the static accessors, and can
 * switch the view through showState. Set-up runs in order: onAttach takes the host callback,
 * onCreate builds the loader, pager and adapter, onCreateView binds the views, and
 * onActivityCreated shows loading and starts the first fetch. pager.pageNo is the page being asked
 * for: a refresh sets it to 1 and load-more adds 1.
 */
package com.brinerel.wellevex.business.notice.ui;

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
import com.brinerel.wellevex.jsonvo.notice.NoticeInfosVo;

import wellevex.LogTag;
import wellevex.PullListScreen;
import wellevex.NoticeAdapter;
import wellevex.NoticeFetchThread;
import wellevex.NoticeHandler;
import wellevex.NoticeListParser;
import wellevex.NoticePage;
import wellevex.NoticeReloadClickListener;
import wellevex.NoticeRetryClickListener;
import wellevex.NoticeRetryListener;
import wellevex.PageParams;
import wellevex.PullRefreshListener;
import wellevex.ResultCallback;
import wellevex.ViewUtil;

/**
 * 车场公告信息.
 * 
 */
public class NoticeFragment extends Fragment implements PullRefreshListener, PullListScreen {
	private static final LogTag log = new LogTag(NoticeFragment.class.getSimpleName());
	private Activity activity;
	private XListView listView;
	private NoticeAdapter adapter;
	private LinearLayout backLayout;
	private NoticeListParser loader;
	/**
	 * The adapter is built in onCreate over holder.getItems(), so the list shows whatever that
	 * collection holds.
	 */
	private NoticePage holder = new NoticePage();
	private NoticeInfosVo noticeInfos = new NoticeInfosVo();
	/**
	 * Built when the fragment object is constructed, so its looper is that of the thread creating
	 * the fragment.
	 */
	private Handler handler = new NoticeHandler(this);
	private NoticeRetryListener callback;
	private LinearLayout loadLayout;
	private TextView loadText;
	private ProgressBar progressBar;
	private PageParams pager;

	/**
	 * True only after a pull-to-refresh; load-more and the static fetchNotices set it back to
	 * false before they fetch.
	 */
	private boolean refreshing;
	/**
	 * Stays null unless the XListView also implements ResultCallback, so users of getPullView must
	 * allow for null.
	 */
	private ResultCallback pullView;

	public static Activity getHostActivity(NoticeFragment fragment) {
		return fragment.activity;
	}

	public static NoticeRetryListener getCallback(NoticeFragment fragment) {
		return fragment.callback;
	};

	public static NoticeAdapter getAdapter(NoticeFragment fragment) {
		return fragment.adapter;
	}

	public static XListView getListView(NoticeFragment fragment) {
		return fragment.listView;
	}

	public static NoticeListParser getLoader(NoticeFragment fragment) {
		return fragment.loader;
	}

	public static NoticePage getHolder(NoticeFragment fragment) {
		return fragment.holder;
	}

	public static void setNoticeInfos(NoticeFragment fragment, NoticeInfosVo noticeInfos) {
		fragment.noticeInfos = noticeInfos;
	}

	public static NoticeInfosVo getNoticeInfos(NoticeFragment fragment) {
		return fragment.noticeInfos;
	}

	public static PageParams getPager(NoticeFragment fragment) {
		return fragment.pager;
	}

	public static boolean isRefreshing(NoticeFragment fragment) {
		return fragment.refreshing;
	}

	public static ResultCallback getPullView(NoticeFragment fragment) {
		return fragment.pullView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement NoticeRetryListener, because the back area's listener reaches it
		// through getCallback.
		if (!(activity instanceof NoticeRetryListener))
			throw new IllegalStateException("activity 未实现fragment中的回调接口");

		callback = (NoticeRetryListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is read first, because the loader and adapter below are both built from it.
		activity = this.getActivity();
		loader = new NoticeListParser(activity);
		pager = new PageParams();

		adapter = new NoticeAdapter(activity, holder.getItems());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.notice, container, false);
		listView = (XListView) view.findViewById(R.id.main_notice_listview);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		// Only the instanceof check guards this cast; when it fails, pullView keeps its earlier
		// value, which is null on first creation.
		if (listView instanceof ResultCallback) {
			pullView = (ResultCallback) listView;
		}

		loadLayout = (LinearLayout) view.findViewById(R.id.notice_lly_load);
		loadText = (TextView) view.findViewById(R.id.tv_notice_load_nodify);
		progressBar = (ProgressBar) view.findViewById(R.id.notice_progressBar);
		loadLayout.setOnClickListener(new NoticeReloadClickListener(this));

		backLayout = (LinearLayout) view.findViewById(R.id.notice_llayout_back);
		backLayout.setOnClickListener(new NoticeRetryClickListener(this));

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The loading panel is shown before the thread starts, so the list stays hidden until a
		// result changes the state.
		showState("loading");
		fetchNotices(false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDetach() {
		super.onDetach();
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
	 * Its refreshing argument is not read; it always clears the flag and starts a fetch with
	 * false.
	 */
	public static void fetchNotices(NoticeFragment fragment, boolean refreshing) {
		// A retry is no pull-to-refresh, so its result is not reported as one.
		fragment.refreshing = false;
		fragment.fetchNotices(false);
	};

	/**
	 * onLoadMore passes true and every other caller passes false; each call starts a fresh thread.
	 */
	private void fetchNotices(boolean refreshing) {
		Thread loadPointThread = new NoticeFetchThread(this, refreshing);
		loadPointThread.start();
	}

	public static Handler getHandler(NoticeFragment fragment) {
		return fragment.handler;
	}

	public static void showState(NoticeFragment fragment, String state) {
		fragment.showState(state);
	}

	/**
	 * Any name other than these four leaves the views as they are; "noticeList" hides the whole
	 * panel and leaves the progress bar and text as they were.
	 */
	private void showState(String state) {
		if (state.equals("loading")) {
			listView.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			loadText.setText("加载中...");
		} else if (state.equals("empty")) {
			listView.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			loadText.setText("没有相关的公告,请点击重试!");
		} else if (state.equals("netError")) {
			listView.setVisibility(View.GONE);
			loadLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			loadText.setText("网络异常,请点击重试!");
		} else if (state.equals("noticeList")) {
			listView.setVisibility(View.VISIBLE);
			loadLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onRefresh() {
		// Example: after pages 1 to 3 have loaded, a pull sets pageNo back to 1 and marks the
		// fetch as a refresh.
		pager.pageNo = 1;
		refreshing = true;
		fetchNotices(false);
	};

	@Override
	public final void onLoadMore() {
		// Example: with pageNo at 2, the next page asked for is 3, and the fetch is flagged true
		// to tell it apart from a reload.
		int nextPageNo = pager.pageNo.intValue() + 1;
		pager.pageNo = nextPageNo;
		refreshing = false;
		fetchNotices(true);
	};

}
