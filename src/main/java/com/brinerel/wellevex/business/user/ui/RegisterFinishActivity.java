/*
 * Shows the registration success screen, announces success by voice, and sends its button to a
 * listener built with this activity.
 */
package com.brinerel.wellevex.business.user.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.GoToLoginListener;
import wellevex.VoicePrompt;

public class RegisterFinishActivity extends Activity {
	
	private Button finishButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.gc();
		WelleVexApplication.addActivity(this);
		// Reuses the password-retrieval finish layout, keeping that layout's title and message
		// text.
		this.setContentView(R.layout.retrive_password_finish);
		VoicePrompt.speak(this.getString(R.string.register_succeed));
		finishButton = (Button) this.findViewById(R.id.button_ok);
		finishButton.setOnClickListener(new GoToLoginListener(this));
	}
	
	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

}
