/*
 * Shows the account settings screen with a back control and a modify-password row. Tapping the row
 * opens RetrievePasswordActivity with the string extra "type" set to "2", and back finishes the
 * screen.
 */
package com.brinerel.wellevex.business.acount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.user.ui.RetrievePasswordActivity;

import wellevex.LogTag;

public class AcountSetActivity extends Activity implements View.OnClickListener {

	private static final LogTag logger = new LogTag("AcountSetActivity");

	private RelativeLayout modifyPasswordLayout;
	private LinearLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registered so WelleVexApplication.exitApp can finish this screen; onDestroy removes it
		// again.
		WelleVexApplication.addActivity(this);
		System.gc();
		
		setContentView(R.layout.acount_set);

		modifyPasswordLayout = (RelativeLayout) findViewById(R.id.acount_layout_modify_password);
		backLayout = (LinearLayout) findViewById(R.id.acount_set_llayout_back);

		modifyPasswordLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, so exitApp will not call finish on a screen that is
		// already being destroyed.
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.acount_set_llayout_back:
			finish();
			break;
		case R.id.acount_layout_modify_password:
			Intent passwordintent = new Intent(this,
					RetrievePasswordActivity.class);
			// The receiving screen reads this value as a string under the key "type".
			passwordintent.putExtra("type", "2");
			startActivity(passwordintent);
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}

}
