/*
 * Fetches one event on a background thread and shows it, switching between a load panel and the
 * event content. performAction puts the screen in the loading state and starts the fetch thread.
 * The handler, the threads and the listeners reach this activity's private state through the
 * static accessors and switch the screen by passing a state string to showView. Up to three images
 * are drawn from bitmaps held in the shared event item.
 */
package com.brinerel.wellevex.business.push.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.jsonvo.event.SingleEventInfoVo;

import wellevex.EventContext;
import wellevex.EventDetailActionListener;
import wellevex.EventDetailBackClickListener;
import wellevex.EventDetailHandler;
import wellevex.EventImageLoadThread;
import wellevex.EventInfoFetchThread;
import wellevex.EventInfoItem;
import wellevex.EventUnsupportedClickListener;
import wellevex.StringPair;

/**
 * One event, opened from a pushed message. Extras: "id" of the event and "ver" sent with the
 * request. The load panel retries after an error.
 */
public class PushEventDetailActivity extends Activity {

	private EventContext eventContext;
	/**
	 * Filled in onCreate: first holds the "ver" extra and second the "id" extra, and each is null
	 * when the Intent lacks it.
	 */
	private final StringPair requestPair = new StringPair();
	/**
	 * Built with the activity at construction, so getHandler can return it before onCreate has
	 * run.
	 */
	private final Handler handler = new EventDetailHandler(this);
	private SingleEventInfoVo eventInfoVo;
	/**
	 * Holds the values that showView copies into the text and image views for the "event" state.
	 */
	private final EventInfoItem eventInfoItem = new EventInfoItem();
	private LinearLayout eventLayout;
	private LinearLayout loadLayout;
	private ProgressBar loadProgress;
	private TextView loadHint;
	private ImageView[] imageViews;
	private int imageWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_event_detail);
		WelleVexApplication.addActivity(this);
		eventContext = new EventContext(this);
		requestPair.first = getIntent().getStringExtra("ver");
		requestPair.second = getIntent().getStringExtra("id");
		// Each image slot gets a third of the display width, for example 360 pixels on a
		// 1080-pixel-wide screen. getImageWidth and getImageHeight both return this value.
		imageWidth = getWindowManager().getDefaultDisplay().getWidth() / 3;
		eventLayout = (LinearLayout) findViewById(R.id.lly_event_detail);
		loadLayout = (LinearLayout) findViewById(R.id.event_detail_lly_load);
		loadProgress = (ProgressBar) findViewById(R.id.event_detail_progressBar);
		loadHint = (TextView) findViewById(R.id.tv_event_detail_load_nodify);
		imageViews = new ImageView[] { (ImageView) findViewById(R.id.event_detail_img1),
				(ImageView) findViewById(R.id.event_detail_img2), (ImageView) findViewById(R.id.event_detail_img3) };
		findViewById(R.id.event_detail_llayout_back).setOnClickListener(new EventDetailBackClickListener(this));
		loadLayout.setOnClickListener(new EventDetailActionListener(this));
		findViewById(R.id.txt_event_detail_share).setOnClickListener(new EventUnsupportedClickListener(this));
		// The first fetch starts only after every view and listener is in place, because showView
		// touches those views.
		performAction(this);
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		super.onDestroy();
	}

	/** Fetches the event (again). */
	public static void performAction(PushEventDetailActivity activity) {
		// The loading state is set before the thread starts, so the load panel cannot be tapped
		// while that request runs.
		activity.showView("loading");
		new EventInfoFetchThread(activity).start();
	}

	/**
	 * Accepts "loading", "netError", "emptyData" and "event". Any other string hides the content
	 * and shows a clickable load panel, leaving its hint unchanged.
	 */
	private void showView(String view) {
		boolean event = view.equals("event");
		eventLayout.setVisibility(event ? View.VISIBLE : View.GONE);
		loadLayout.setVisibility(event ? View.GONE : View.VISIBLE);
		// The panel takes taps only outside the loading state, so the retry listener can only act
		// once a result has been shown.
		loadLayout.setClickable(!view.equals("loading"));
		loadProgress.setVisibility(view.equals("loading") ? View.VISIBLE : View.GONE);
		if (view.equals("loading")) {
			loadHint.setText("加载中...");
		} else if (view.equals("netError")) {
			loadHint.setText("网络异常,请点击重试!");
		} else if (view.equals("emptyData")) {
			loadHint.setText("该事件不存在,请点击重试!");
		} else if (event) {
			((TextView) findViewById(R.id.txt_event_detail_type)).setText(eventInfoItem.eventType);
			((TextView) findViewById(R.id.txt_event_detail_address)).setText(eventInfoItem.address);
			((TextView) findViewById(R.id.txt_event_detail_content)).setText(eventInfoItem.content);
			((TextView) findViewById(R.id.txt_event_detail_time)).setText(eventInfoItem.issueTime);
			((TextView) findViewById(R.id.txt_event_detail_author)).setText(eventInfoItem.issueAuthor);
			// Slot i is shown only when the bitmap array reaches index i and holds a bitmap there.
			// With two bitmaps the third view is hidden, and with a null array all three are
			// hidden.
			for (int i = 0; i < imageViews.length; i++) {
				boolean shown = eventInfoItem.imageBitmaps != null && i < eventInfoItem.imageBitmaps.length
						&& eventInfoItem.imageBitmaps[i] != null;
				imageViews[i].setVisibility(shown ? View.VISIBLE : View.GONE);
				if (shown) imageViews[i].setImageBitmap(eventInfoItem.imageBitmaps[i]);
			}
		}
	}

	public static void showView(PushEventDetailActivity activity, String view) {
		activity.showView(view);
	}

	public static void loadImages(PushEventDetailActivity activity) {
		new EventImageLoadThread(activity).start();
	}

	public static EventContext getEventContext(PushEventDetailActivity activity) {
		return activity.eventContext;
	}

	public static StringPair getRequestPair(PushEventDetailActivity activity) {
		return activity.requestPair;
	}

	public static Handler getHandler(PushEventDetailActivity activity) {
		return activity.handler;
	}

	public static void setEventInfoVo(PushEventDetailActivity activity, SingleEventInfoVo eventInfoVo) {
		activity.eventInfoVo = eventInfoVo;
	}

	public static SingleEventInfoVo getEventInfoVo(PushEventDetailActivity activity) {
		return activity.eventInfoVo;
	}

	public static EventInfoItem getEventInfoItem(PushEventDetailActivity activity) {
		return activity.eventInfoItem;
	}

	public static Context getContext(PushEventDetailActivity activity) {
		return activity;
	}

	public static String getImageDir(PushEventDetailActivity activity) {
		return activity.getCacheDir().getAbsolutePath();
	}

	public static int getImageWidth(PushEventDetailActivity activity) {
		return activity.imageWidth;
	}

	public static int getImageHeight(PushEventDetailActivity activity) {
		return activity.imageWidth;
	}
}
