/*
 * Runs password recovery in two panels: the phone number and SMS code, then the new password
 * entered twice. Next validates the target step in goToStep. Step 2 copies the inputs into fields
 * and starts a reset thread behind a progress dialog. Fields reach the handler, countdown runnable
 * and worker threads through static accessors that take the activity.
 */
package com.brinerel.wellevex.business.user.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.ToastUtil;
import wellevex.LogTag;
import wellevex.UserLogic;
import wellevex.RetrievePasswordHandler;
import wellevex.ResetPasswordThread;
import wellevex.SendSmsCodeThread;
import wellevex.CountdownRunnable;
import wellevex.ValidateCodeLogic;

public class RetrievePasswordActivity extends Activity implements
		OnClickListener {

	private LinearLayout step1Layout, step2Layout;
	private EditText phoneInput, codeInput, newPasswordInput,
			confirmPasswordInput;
	private Button obtainCodeButton, nextButton;
	private LinearLayout backLayout;
	private String phone, code, newPassword;
	private ValidateCodeLogic userService;
	private UserLogic apiClient;
	private ProgressDialog progressDialog;
	private Context context;
	/**
	 * Read from the "type" intent extra; getStringExtra returns null when the extra is missing.
	 */
	private String accountType;

	private LogTag logger = new LogTag("RetrievePasswordActivity");

	public static LogTag getLogger(RetrievePasswordActivity activity) {
		return activity.logger;
	}

	/**
	 * 0 or 1 marks the visible panel; 2 means a reset was submitted while the second panel is
	 * still shown.
	 */
	private int step = 0;

	public static EditText getPhoneInput(RetrievePasswordActivity activity) {
		return activity.phoneInput;
	}

	public static Button getObtainCodeButton(RetrievePasswordActivity activity) {
		return activity.obtainCodeButton;
	}

	public static String getPhone(RetrievePasswordActivity activity) {
		return activity.phone;
	}

	public static String getCode(RetrievePasswordActivity activity) {
		return activity.code;
	}

	public static String getNewPassword(RetrievePasswordActivity activity) {
		return activity.newPassword;
	}

	public static int getCountdown(RetrievePasswordActivity activity) {
		return activity.countdown;
	}

	public static void setCountdown(RetrievePasswordActivity activity,
			int countdown) {
		activity.countdown = countdown;
	}

	public static ValidateCodeLogic getUserService(
			RetrievePasswordActivity activity) {
		return activity.userService;
	}

	public static UserLogic getApiClient(RetrievePasswordActivity activity) {
		return activity.apiClient;
	}

	public static ProgressDialog getProgressDialog(
			RetrievePasswordActivity activity) {
		return activity.progressDialog;
	}

	public static Context getActivityContext(RetrievePasswordActivity activity) {
		return activity.context;
	}

	public static String getAccountType(RetrievePasswordActivity activity) {
		return activity.accountType;
	}

	public Handler handler = new RetrievePasswordHandler(this);

	/**
	 * Seconds left on the code-request countdown; it is reset to 60 before each request.
	 */
	private int countdown = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title feature is requested before setContentView, as Android requires.
		this.setContentView(R.layout.retrieve_password_step1);
		WelleVexApplication.addActivity(this);
		System.gc();

		accountType = getIntent().getStringExtra("type");
		context = this;
		step1Layout = (LinearLayout) findViewById(R.id.retrieve_passwrod_llayout_step1);
		step2Layout = (LinearLayout) findViewById(R.id.retrieve_passwrod_llayout_step2);
		phoneInput = (EditText) findViewById(R.id.retrieve_textview_inputphonenumber);
		codeInput = (EditText) findViewById(R.id.retrieve_edittext_msgcode);
		newPasswordInput = (EditText) findViewById(R.id.retrieve_step2_textview_password1);
		confirmPasswordInput = (EditText) findViewById(R.id.retrieve_step2_textview_password2);
		obtainCodeButton = (Button) findViewById(R.id.retrieve_password_btton_obtain_code_again);
		nextButton = (Button) findViewById(R.id.retrieve_password_button_next);
		backLayout = (LinearLayout) findViewById(R.id.retrieve_passwrod_llayout_back);
		userService = new ValidateCodeLogic();
		apiClient = new UserLogic();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getString(R.string.committing));
		obtainCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		goToStep(0);
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	// 使返回按钮同样具有退回到上一步操作的功能
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes by panel visibility; from the second panel it returns to the first, and
			// from the first it closes.
			if (step2Layout.isShown()) {
				goToStep(0);
			} else if (step1Layout.isShown()) {
				this.finish();
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retrieve_password_btton_obtain_code_again:
			// The number is trimmed here, and the code request and the reset in goToStep send it
			// trimmed too.
			String mobile = phoneInput.getText().toString().trim();
			if (mobile != null && !mobile.equals("")) {
				// Reset before the runnable starts; the local variable on the next line shadows
				// this field.
				countdown = 60;
				CountdownRunnable countdown = new CountdownRunnable(this);

				new Thread(countdown).start();
				// The button stays unclickable until code outside this class enables it again.
				obtainCodeButton.setClickable(false);
				new SendSmsCodeThread(this).start();

			} else {
				ToastUtil.showToast(this, getString(R.string.account_validate));
			}
			break;
		case R.id.retrieve_passwrod_llayout_back:
			// Step 2 also returns to the first panel, because after a submission the second panel
			// is still visible.
			if (step == 2 || step == 1) {
				this.goToStep(0);
			} else if (step == 0) {
				this.finish();
			}
			break;
		case R.id.retrieve_password_button_next:
			if (step == 0) {
				this.goToStep(1);
			} else if (step == 1) {
				this.goToStep(2);
			} else if (step == 2) {
				this.goToStep(2);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Steps are not forced into order here; the caller picks the target. Step 1 requires the code,
	 * step 2 requires the passwords, and step 0 always passes.
	 */
	private void goToStep(int step) {
		boolean isValidate = true;
		switch (step) {
		case 1:
			// Only length is checked: "123" and "12345" fail, while any four characters pass,
			// including spaces.
			if (codeInput.getText().toString().length() != 4) {
				isValidate = false;
				ToastUtil.showToast(this,
						this.getString(R.string.please_input_right_code));
			}
			break;
		case 2:
			// Only spaces count as empty; the passwords are compared as typed, which is the text
			// that is sent.
			String newPassword = newPasswordInput.getText().toString();
			String confirmPassword = confirmPasswordInput.getText().toString();
			if (newPassword.trim().equals("")) {
				isValidate = false;
				ToastUtil.showToast(this,
						this.getString(R.string.input_new_login_password));
			} else if (!newPassword.equals(confirmPassword)) {
				isValidate = false;
				ToastUtil.showToast(this, "密码与确认密码不相同!");
			}
			break;
		}
		if (isValidate) {
			// The parameter shadows the field, so this.step is needed to store the new step.
			this.step = step;
			if (step == 0) {
				step1Layout.setVisibility(View.VISIBLE);
				step2Layout.setVisibility(View.GONE);
			}
			if (step == 1) {
				step1Layout.setVisibility(View.GONE);
				step2Layout.setVisibility(View.VISIBLE);
			}
			if (step == 2) {
				// Captured only at submit time, so the worker thread sees the values from the last
				// Next press.
				phone = phoneInput.getText().toString().trim();
				code = codeInput.getText().toString();
				newPassword = newPasswordInput.getText().toString();
				progressDialog.show();
				progressDialog.setCanceledOnTouchOutside(false);
				new ResetPasswordThread(this).start();
			}
		}
	}

	/**
	 * Finishing right after starting the target removes this screen from the back stack.
	 */
	public static void startActivityAndFinish(RetrievePasswordActivity activity,
			Class targetClass) {
		activity.startActivity(new Intent(activity, targetClass));
		activity.finish();
	}

}
