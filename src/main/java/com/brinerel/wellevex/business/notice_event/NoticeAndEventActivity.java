/*
 * Puts three tabs (notices, events and unread push messages) in one content frame. A tap builds a
 * fresh fragment for that tab, replaces the frame's content with it, and highlights only that tab.
 * The push tab opens both when the activity is created and whenever a new intent arrives. The
 * badge counts unread push messages from WelleVexApplication and is refreshed on create and on
 * every resume. The retry, load and refresh callbacks that fragments call on their host all close
 * this activity. It registers itself with the application on create and removes itself on destroy.
 */
package com.brinerel.wellevex.business.notice_event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.event.ui.EventFragment;
import com.brinerel.wellevex.business.notice.ui.NoticeFragment;
import com.brinerel.wellevex.business.push.ui.UnReadPushFragment;

import wellevex.LoadListener;
import wellevex.LogTag;
import wellevex.NoticeRetryListener;
import wellevex.PushMessagePo;
import wellevex.RefreshCallback;

import java.util.List;

public class NoticeAndEventActivity extends FragmentActivity implements OnClickListener, LoadListener, NoticeRetryListener, RefreshCallback {
	private static final LogTag log = new LogTag(NoticeAndEventActivity.class.getSimpleName());;

	/**
	 * Tab indices that selectTab accepts; any other value selects nothing.
	 */
	private static final int FRAGMENT_NOTICE = 0;
	private static final int FRAGMENT_EVENT = 1;
	private static final int FRAGMENT_PUSH = 2;

	private Context context;
	private LinearLayout eventTab;
	private LinearLayout noticeTab;
	private LinearLayout newMessageTab;

	private ImageView noticeIcon;
	private ImageView eventIcon;
	private ImageView newMessageIcon;

	private TextView noticeText;
	private TextView eventText;
	private TextView newMessageText;
	private TextView newCountText;

	private FrameLayout contentLayout;

	private NoticeFragment noticeFragment;
	private EventFragment eventFragment;
	private UnReadPushFragment unReadPushFragment;

	private FragmentManager fragmentManager;
	/**
	 * Reassigned on each tab change, because a committed transaction cannot be used again.
	 */
	private FragmentTransaction transaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features that are requested
		// after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WelleVexApplication.addActivity(this);
		System.gc();

		this.setContentView(R.layout.notice_event);
		noticeTab = (LinearLayout) findViewById(R.id.lly_notice);
		eventTab = (LinearLayout) findViewById(R.id.lly_event);
		newMessageTab = (LinearLayout) findViewById(R.id.lly_new_message);
		noticeIcon = (ImageView) findViewById(R.id.img_notice);
		eventIcon = (ImageView) findViewById(R.id.img_event);
		newMessageIcon = (ImageView) findViewById(R.id.img_new_message);
		noticeText = (TextView) findViewById(R.id.txt_notice);
		eventText = (TextView) findViewById(R.id.txt_event);
		newMessageText = (TextView) findViewById(R.id.txt_new_message);
		newCountText = (TextView) findViewById(R.id.img_new_count);
		contentLayout = (FrameLayout) findViewById(R.id.content);

		noticeTab.setOnClickListener(this);
		eventTab.setOnClickListener(this);
		newMessageTab.setOnClickListener(this);

		// Runs after newCountText is found, because it writes to that view.
		updateNewCount();

		context = NoticeAndEventActivity.this;
		// Must be set before selectTab, which begins a transaction on it.
		fragmentManager = getSupportFragmentManager();
		selectTab(FRAGMENT_PUSH);
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateNewCount();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A new intent always switches back to the push tab and builds a new push fragment for it.
		selectTab(FRAGMENT_PUSH);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lly_new_message:
			selectTab(FRAGMENT_PUSH);
			break;

		case R.id.lly_notice:
			selectTab(FRAGMENT_NOTICE);
			break;
		case R.id.lly_event:
			selectTab(FRAGMENT_EVENT);
			break;
		default:
			break;
		}
	}

	private void selectTab(int selectedFragment) {
		// All three tabs are first reset to the gray, unselected look, so only the tab chosen
		// below ends up highlighted.
		noticeIcon.setImageResource(R.drawable.notice_icon1);
		noticeText.setTextColor(getResources().getColor(R.color.gray));

		eventIcon.setImageResource(R.drawable.event_icon1);
		eventText.setTextColor(getResources().getColor(R.color.gray));

		newMessageIcon.setImageResource(R.drawable.new_message_icon1);
		newMessageText.setTextColor(getResources().getColor(R.color.gray));

		transaction = fragmentManager.beginTransaction();

		FragmentTransaction trans = transaction;
		// Earlier fragment instances are hidden first, and the replace below then swaps the
		// frame's content for the new fragment.
		if (noticeFragment != null) {
			trans.hide(noticeFragment);
		}
		if (eventFragment != null) {
			trans.hide(eventFragment);
		}
		if (unReadPushFragment != null) {
			trans.hide(unReadPushFragment);
		}

		switch (selectedFragment) {
		case FRAGMENT_NOTICE:
			noticeIcon.setImageResource(R.drawable.notice_icon2);
			noticeText.setTextColor(getResources().getColor(R.color.gree_dark));
			// A new instance on every selection, so the notice tab starts again from its loading
			// state and first page.
			noticeFragment = new NoticeFragment();

			transaction.replace(R.id.content, noticeFragment);
			break;
		case FRAGMENT_EVENT:
			eventIcon.setImageResource(R.drawable.event_icon2);
			eventText.setTextColor(getResources().getColor(R.color.gree_dark));
			eventFragment = new EventFragment();
			transaction.replace(R.id.content, eventFragment);
			break;
		case FRAGMENT_PUSH:
			newMessageIcon.setImageResource(R.drawable.new_message_icon2);
			newMessageText.setTextColor(getResources().getColor(R.color.gree_dark));
			unReadPushFragment = new UnReadPushFragment();
			transaction.replace(R.id.content, unReadPushFragment);
			break;
		// For an unknown index, every tab stays gray and an empty or hide-only transaction is
		// committed.
		default:
			break;
		}
		transaction.commit();
	}

	private void updateNewCount() {
		int newPushCount = 0;
		// Example: three stored messages with one marked read give a badge of 2. The cast assumes
		// the application's list holds PushMessagePo items.
		for (PushMessagePo pushMessage : (List<PushMessagePo>) WelleVexApplication.getPushMessages()) {
			if (pushMessage.isRead() == false) {
				newPushCount++;
			}
		}
		newPushCount = newPushCount < 0 ? 0 : newPushCount;

		// The text is set even at zero, but the badge is hidden, so it only shows when there is at
		// least one unread message.
		if (newPushCount == 0) {
			newCountText.setText(Integer.toString(newPushCount));
			newCountText.setVisibility(View.GONE);
		} else {
			newCountText.setText(Integer.toString(newPushCount));
			newCountText.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public final void onRetry() {
		finish();
	}

	@Override
	public final void onLoad() {
		finish();
	}

	@Override
	public final void refresh() {
		finish();
	}
}
