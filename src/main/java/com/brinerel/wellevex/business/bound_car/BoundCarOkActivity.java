/*
 * Shows the screen that follows a successful binding: it keeps the screen on, speaks two prompt
 * strings joined together, and hands the OK button to a BoundCarOkClickListener built with this
 * activity. The activity registers itself with WelleVexApplication in onCreate and removes itself
 * in onDestroy.
 */
package com.brinerel.wellevex.business.bound_car;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.BoundCarOkClickListener;
import wellevex.VoicePrompt;

public class BoundCarOkActivity extends Activity {
	private Button okButton;
	private String targetActivity;	// 当点击“确定”按钮时要跳转到的页面
	
	public static String getTargetActivity(BoundCarOkActivity activity) {
		return activity.targetActivity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		System.gc();
		WelleVexApplication.addActivity(this);
		
		// The destination comes from the "toWichActivity" extra and stays null if the launching
		// intent lacks it; getTargetActivity returns whatever was stored here.
		this.targetActivity = getIntent().getStringExtra("toWichActivity");
		
		VoicePrompt.speak(getString(R.string.bound_ok_alert0) + getString(R.string.bound_ok_alert1));
		
		setContentView(R.layout.bound_ok);
		okButton = (Button) findViewById(R.id.button_bound_ok);
		okButton.setOnClickListener(new BoundCarOkClickListener(this));
	}

	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}
	
}
