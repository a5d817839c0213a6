/*
 * Fetches one announcement on a background thread and shows it, switching between a load panel and
 * the announcement text. performAction sets the loading state and starts the fetch thread. The
 * handler, the thread and the listeners use the static accessors to read the request pair and
 * context, store the result, and call showView with a state string. The request pair carries the
 * version first and the announcement id second.
 */
package com.brinerel.wellevex.business.push.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.jsonvo.notice.SingleNoticeInfoVo;

import wellevex.NoticeBackClickListener;
import wellevex.NoticeContext;
import wellevex.NoticeDetailActionListener;
import wellevex.NoticeDetailHandler;
import wellevex.NoticeInfoFetchThread;
import wellevex.NoticeItem;
import wellevex.StringPair;
import wellevex.NoticeUnsupportedClickListener;

/**
 * One announcement, opened from a pushed message. Extras: "id" of the announcement and "ver" sent
 * with the request. The load panel retries after an error.
 */
public class PushNoticeDetailActivity extends Activity {

	private NoticeContext noticeContext;
	/**
	 * first holds the "ver" extra and second the "id" extra, and each is null when the Intent
	 * lacks it.
	 */
	private final StringPair requestPair = new StringPair();
	/**
	 * Created at construction, so getHandler returns a ready handler from the first call.
	 */
	private final Handler handler = new NoticeDetailHandler(this);
	private SingleNoticeInfoVo noticeInfoVo;
	/**
	 * Holds the values that showView writes into the four text views in the "notice" state.
	 */
	private final NoticeItem noticeItem = new NoticeItem();
	private LinearLayout noticeLayout;
	private LinearLayout loadLayout;
	private ProgressBar loadProgress;
	private TextView loadHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_notice_detail);
		WelleVexApplication.addActivity(this);
		noticeContext = new NoticeContext(this);
		requestPair.first = getIntent().getStringExtra("ver");
		requestPair.second = getIntent().getStringExtra("id");
		noticeLayout = (LinearLayout) findViewById(R.id.lly_notice_detail);
		loadLayout = (LinearLayout) findViewById(R.id.notice_detail_lly_load);
		loadProgress = (ProgressBar) findViewById(R.id.notice_detail_progressBar);
		loadHint = (TextView) findViewById(R.id.tv_notice_detail_load_nodify);
		findViewById(R.id.notice_detail_llayout_back).setOnClickListener(new NoticeBackClickListener(this));
		loadLayout.setOnClickListener(new NoticeDetailActionListener(this));
		findViewById(R.id.txt_notice_detail_share).setOnClickListener(new NoticeUnsupportedClickListener(this));
		// Starts the first fetch only after every view and listener is set up, because showView
		// touches those views.
		performAction(this);
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		super.onDestroy();
	}

	/** Fetches the announcement (again). */
	public static void performAction(PushNoticeDetailActivity activity) {
		// Entering the loading state first makes the load panel unclickable until a result is
		// shown.
		activity.showView("loading");
		new NoticeInfoFetchThread(activity).start();
	}

	/**
	 * The "notice" state shows the content and hides the load panel. Every other string shows the
	 * panel, which is clickable except while loading. An unrecognised string leaves the hint text
	 * as it was.
	 */
	private void showView(String view) {
		boolean notice = view.equals("notice");
		noticeLayout.setVisibility(notice ? View.VISIBLE : View.GONE);
		loadLayout.setVisibility(notice ? View.GONE : View.VISIBLE);
		loadLayout.setClickable(!view.equals("loading"));
		loadProgress.setVisibility(view.equals("loading") ? View.VISIBLE : View.GONE);
		if (view.equals("loading")) {
			loadHint.setText("加载中...");
		} else if (view.equals("netError")) {
			loadHint.setText("网络异常,请点击重试!");
		} else if (view.equals("emptyData")) {
			loadHint.setText("该公告不存在,请点击重试!");
		} else if (notice) {
			((TextView) findViewById(R.id.txt_notice_detail_title)).setText(noticeItem.title);
			((TextView) findViewById(R.id.txt_notice_detail_type)).setText(noticeItem.typeName);
			((TextView) findViewById(R.id.txt_notice_detail_time)).setText(noticeItem.time);
			((TextView) findViewById(R.id.txt_notice_detail_content)).setText(noticeItem.content);
		}
	}

	public static void showView(PushNoticeDetailActivity activity, String view) {
		activity.showView(view);
	}

	public static NoticeContext getNoticeContext(PushNoticeDetailActivity activity) {
		return activity.noticeContext;
	}

	public static StringPair getRequestPair(PushNoticeDetailActivity activity) {
		return activity.requestPair;
	}

	public static Handler getHandler(PushNoticeDetailActivity activity) {
		return activity.handler;
	}

	/**
	 * Stores the parsed response so it can be read back through getNoticeInfoVo; nothing in this
	 * class reads it directly.
	 */
	public static void setNoticeInfoVo(PushNoticeDetailActivity activity, SingleNoticeInfoVo noticeInfoVo) {
		activity.noticeInfoVo = noticeInfoVo;
	}

	public static SingleNoticeInfoVo getNoticeInfoVo(PushNoticeDetailActivity activity) {
		return activity.noticeInfoVo;
	}

	public static NoticeItem getNoticeItem(PushNoticeDetailActivity activity) {
		return activity.noticeItem;
	}

	public static Context getContext(PushNoticeDetailActivity activity) {
		return activity;
	}
}
