/*
 * Shows the password-reset success screen by reusing the registration finish layout with its title
 * and message replaced, and gives the OK button to a close listener.
 */
package com.brinerel.wellevex.business.user.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.RetrievePasswordSuccessCloseListener;

public class RetrievePasswordSuccseActivity extends Activity {

	private Button okButton;
	private TextView titleText, messageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.gc();
		WelleVexApplication.addActivity(this);
		this.setContentView(R.layout.retrive_password_finish);
		okButton = (Button) this.findViewById(R.id.button_ok);
		titleText = (TextView) this.findViewById(R.id.register_step4_textview);
		messageText = (TextView) this.findViewById(R.id.register_textview_success);
		// The shared layout's default texts are overwritten here, so any change to the layout ids
		// breaks this screen.
		titleText.setText(this.getString(R.string.retrieve_password));
		messageText.setText(R.string.retrieve_password_success);
		okButton.setOnClickListener(new RetrievePasswordSuccessCloseListener(this));
	}
	
	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back just closes this screen; all other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
