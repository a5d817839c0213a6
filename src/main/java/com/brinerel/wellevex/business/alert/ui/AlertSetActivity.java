/*
 * Settings screen with two slide switches, one for new-message notification and one for TTS, whose
 * starting states come from stored boolean preferences. Changes are handled by
 * NewMsgSwitchListener and TtsSwitchListener, which are given this activity. Through the static
 * accessors below they reach the logger and this instance's preferences. Both the back layout and
 * the hardware back key finish the screen.
 */
package com.brinerel.wellevex.business.alert.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.brinerel.android.uicomponent.SlipButton;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.util.SharedPreferencesUtil;

import wellevex.LogTag;
import wellevex.NewMsgSwitchListener;
import wellevex.TtsSwitchListener;

public class AlertSetActivity extends Activity implements View.OnClickListener {

	private static final LogTag logger = new LogTag("AlertSetActivity");

	private SlipButton ttsSwitch; 
	private SlipButton newMessageSwitch;
	private LinearLayout backLayout;
	private SharedPreferencesUtil prefs;

	// Accessors used by the switch listeners
	public static LogTag getLogger() {
		return logger;
	}

	/**
	 * Returns the field of the given instance; it stays null until onCreate assigns it.
	 */
	public static SharedPreferencesUtil getPrefs(AlertSetActivity activity) {
		return activity.prefs;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WelleVexApplication.addActivity(this);
		System.gc();

		this.setContentView(R.layout.alert_set);
		// Built with the constructor, not the shared getInstance that WelleVexApplication uses. It
		// is assigned before the listeners are attached, so getPrefs returns it when they call.
		prefs = new SharedPreferencesUtil(this);
		newMessageSwitch = (SlipButton) findViewById(R.id.alert_togglebutton_new_message_notify);
		ttsSwitch = (SlipButton) findViewById(R.id.alert_togglebutton_tts_open);
		backLayout = (LinearLayout) findViewById(R.id.alert_set_llayout_back);

		backLayout.setOnClickListener(this);

		// The listeners are attached before the stored states are applied below.
		newMessageSwitch.setOnSwitchListener(new NewMsgSwitchListener(this));
		ttsSwitch.setOnSwitchListener(new TtsSwitchListener(this));

		// The preference keys "isReciveNewMsg" and "isOpenTts" must match the keys used elsewhere;
		// "isOpenTts" is also read in WelleVexApplication.onCreate.
		if (prefs.readBoolFromSharedPreferences("isReciveNewMsg")) {
			newMessageSwitch.setSwitchState(true);
		}else {
			newMessageSwitch.setSwitchState(false);
		}

		if (prefs.readBoolFromSharedPreferences("isOpenTts")) {
			ttsSwitch.setSwitchState(true);
		}else {
			ttsSwitch.setSwitchState(false);
		}
		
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
		case R.id.alert_set_llayout_back:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed after finishing. Every other key returns false without calling the
		// superclass handler.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return false;
	}
}
