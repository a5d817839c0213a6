/*
 * Lists the push messages held by the application and opens the announcement or event behind a
 * tapped one. Taps go through the item listener to handleItemClick and then openMessage, which
 * UnReadPushFragment also calls. The list is redrawn on every resume, so read flags set before
 * leaving appear on return.
 */
package com.brinerel.wellevex.business.push.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;

import java.util.List;

import wellevex.AppInfo;
import wellevex.PushListAdapter;
import wellevex.PushMessagePo;
import wellevex.UnReadPushItemClickListener;

/**
 * The received push messages, newest first; a tap marks one read and opens its announcement or
 * event.
 */
public class UnReadPushActivity extends Activity implements View.OnClickListener {

	private PushListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unread_push);
		WelleVexApplication.addActivity(this);
		// The adapter also serves as the scroll listener. The empty view shows when the
		// application holds no messages.
		adapter = new PushListAdapter(this, WelleVexApplication.getPushMessages());
		ListView listView = (ListView) findViewById(R.id.push_listview);
		listView.setEmptyView(findViewById(R.id.txt_push_empty));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		listView.setOnItemClickListener(new UnReadPushItemClickListener(this));
		findViewById(R.id.push_llayout_back).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	public static void handleItemClick(UnReadPushActivity activity, int position) {
		openMessage(activity, position);
	}

	/** Marks the message at the list position (newest first) read and opens what it tells of. */
	static void openMessage(Context context, int position) {
		List messages = WelleVexApplication.getPushMessages();
		// Positions count from the end of the stored list. With five messages, position 0 reads
		// index 4 and position 4 reads index 0.
		PushMessagePo message = (PushMessagePo) messages.get(messages.size() - 1 - position);
		message.setRead(true);
		// Type "0" opens the announcement screen. Any other type, including null, opens the event
		// screen. Both receive the message id and the app version name.
		Intent intent = new Intent(context, "0".equals(message.getType()) ? PushNoticeDetailActivity.class
				: PushEventDetailActivity.class);
		intent.putExtra("id", message.getId());
		intent.putExtra("ver", AppInfo.getVersionName(context));
		context.startActivity(intent);
	}
}
