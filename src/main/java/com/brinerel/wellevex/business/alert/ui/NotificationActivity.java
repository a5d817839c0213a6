/*
 * Shows a title and a body taken from the launching intent's "title" and "content" string extras,
 * with two buttons that both close the screen. Like the other screens, it registers with the
 * application's activity list on create and leaves it on destroy.
 */
package com.brinerel.wellevex.business.alert.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

public class NotificationActivity extends Activity implements View.OnClickListener {
	
	private TextView titleView;
	private TextView contentView;
	private Button confirmButton;
	private Button unconfirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WelleVexApplication.addActivity(NotificationActivity.this);
		System.gc();

		this.setContentView(R.layout.book_notify);

		titleView = (TextView) findViewById(R.id.notify_txt_title);
		contentView = (TextView) findViewById(R.id.notify_txt_content);
		confirmButton = (Button) findViewById(R.id.notify_btn_confirmed);
		unconfirmButton = (Button) findViewById(R.id.notify_btn_unconfirmed);
		
		Intent intent = getIntent();
		// getStringExtra returns null when an extra is missing, and TextView.setText shows null as
		// empty text.
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		
		titleView.setText(title);
		contentView.setText(content);

		confirmButton.setOnClickListener(NotificationActivity.this);
		unconfirmButton.setOnClickListener(NotificationActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons only finish the screen, and neither sets a result for the caller.
		case R.id.notify_btn_confirmed:
			finish();
			break;
		case R.id.notify_btn_unconfirmed:
			finish();
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}

	}

}
