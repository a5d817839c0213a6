/*
 * Asks whether to bind a car, showing and speaking one of two notes depending on whether a park
 * info extra arrived. Binding opens BoundCarActivity and passes on either the "LoadActivity"
 * origin marker or the park info; declining opens MainActivity only when there is no park info.
 * Both buttons then close this screen.
 */
package com.brinerel.wellevex.business.bound_car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.main.ui.MainActivity;

import wellevex.VoicePrompt;
import wellevex.ParkInfo;

/**
 * 车辆绑定提示
 *
 */
public class BoundCarAlertActivity extends Activity implements View.OnClickListener {

	private Button boundButton;					//绑定
	private Button unboundButton;				//不绑定
	private TextView noteText;					//提示文本信息
	private ParkInfo parkInfo;
	
	private String fromWhere;					//标识此Activity是从那个页面跳转过来的。
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_bound_car);
		System.gc();
		WelleVexApplication.addActivity(this);
		
		String defaultAlertNote = getString(R.string.bundle_car_note2);	
		Intent intent = getIntent();
		parkInfo = (ParkInfo)intent.getSerializableExtra("parkInfo");
		fromWhere = intent.getStringExtra("fromWich");
		
		// Without park info the first note replaces the default second note.
		if (parkInfo == null) {
			defaultAlertNote = getString(R.string.bundle_car_note1);
		}
		VoicePrompt.speak(defaultAlertNote);
		
		noteText = (TextView)findViewById(R.id.txt_car_bundle_note);
		noteText.setText(defaultAlertNote);
		
		boundButton = (Button)findViewById(R.id.button_bound);
		unboundButton = (Button)findViewById(R.id.button_unbound);
		boundButton.setOnClickListener(this);
		unboundButton.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		WelleVexApplication.removeActivity(this);
		System.gc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_bound:
			{
				//绑定
				VoicePrompt.stop();
				Intent intent = new Intent(this, BoundCarActivity.class);
				// Only one of the two extras is forwarded: coming from LoadActivity drops the park
				// info.
				if (fromWhere != null && fromWhere.equals("LoadActivity")) {
					intent.putExtra("fromWich", "LoadActivity");
				} else {
					intent.putExtra("parkInfo", parkInfo);
				}
				startActivity(intent);
			}
			break;
		case R.id.button_unbound:
			//不绑定
			VoicePrompt.stop(); 
			// With park info present, declining only closes this screen.
			if (parkInfo == null) {
				startActivity(new Intent(this, MainActivity.class));
			}
			break;
		default:
			// Other ids return before finish, so the screen stays open.
			return;
		}
		finish();
	}
}
