/*
 * Runs a three-step sign-up screen. The steps are: a phone number plus agreement to the terms,
 * then a username, nickname and password, then an SMS code, after which the data is submitted.
 * goToStep checks the input for the step being entered, copies it into fields, and switches which
 * content panel and tab highlight are shown. The activity hands itself to the handler, the
 * receiver and the worker threads it creates. Private fields are exposed to outside code through
 * static accessors that take the activity as an argument, and a countdown field is kept in step
 * with the code-request button.
 */
package com.brinerel.wellevex.business.user.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.ToastUtil;
import wellevex.LogTag;
import wellevex.UserLogic;
import wellevex.RegisterHandler;
import wellevex.RegisterFocusListener;
import wellevex.RegisterCountdownThread;
import wellevex.RegisterSmsThread;
import wellevex.RegisterThread;
import wellevex.RegisterSmsCodeReceiver;
import wellevex.ValidateCodeLogic;
import wellevex.VoicePrompt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity implements OnClickListener {

	private Button nextButton, obtainCodeButton;

	private EditText mobileInput, usernameInput, nicknameInput, passwordInput,
			confirmPasswordInput, smsCodeInput;
	private CheckBox agreeCheckBox;

	private RelativeLayout step1Tab, step2Tab, step3Tab;

	private TextView step1Text, step2Text, step3Text, protocolText, alertText;

	private ImageView step1Arrow, step2Arrow;

	private LinearLayout step1Content, step2Content, step3Content,
			agreeProtocolLayout;

	private LinearLayout backLayout;// 注册界面返回功能层

	/**
	 * Index of the shown step, from 0 to 2; it never holds 3, because a successful submission
	 * request is clamped back to 2.
	 */
	private int currentStep = 0;

	private Context context;

	private ValidateCodeLogic userService;

	private UserLogic apiClient;

	/**
	 * These values are copied from the inputs only when goToStep validates the matching step, so
	 * they hold what was typed at that moment, not live text.
	 */
	private String phone, username, nickname, password, confirmPassword,
			smsCode;

	private static final LogTag logger = new LogTag("NewRegisterActivity");

	public Handler handler = new RegisterHandler(this);

	private ProgressDialog progressDialog;

	/**
	 * Seconds left before another code can be requested. It is reset to 60 on each request and can
	 * be read and written from outside through getCountdown and setCountdown.
	 */
	private int countdown = 60;

	/**
	 * Stays null until the first code request; onDestroy and the next request both check it before
	 * unregistering.
	 */
	private RegisterSmsCodeReceiver smsReceiver;

	public static LogTag getLogger() {
		return logger;
	}

	/**
	 * Static accessors take the instance as a parameter so code outside this class can reach
	 * private fields without instance getters.
	 */
	public static EditText getMobileInput(RegisterActivity activity) {
		return activity.mobileInput;
	}

	public static EditText getSmsCodeInput(RegisterActivity activity) {
		return activity.smsCodeInput;
	}

	public static Button getObtainCodeButton(RegisterActivity activity) {
		return activity.obtainCodeButton;
	}

	public static ProgressDialog getProgressDialog(RegisterActivity activity) {
		return activity.progressDialog;
	}

	public static int getCountdown(RegisterActivity activity) {
		return activity.countdown;
	}

	public static void setCountdown(RegisterActivity activity, int countdown) {
		activity.countdown = countdown;
	}

	public static Context getActivityContext(RegisterActivity activity) {
		return activity.context;
	}

	public static ValidateCodeLogic getUserService(RegisterActivity activity) {
		return activity.userService;
	}

	public static UserLogic getApiClient(RegisterActivity activity) {
		return activity.apiClient;
	}

	public static String getPhone(RegisterActivity activity) {
		return activity.phone;
	}

	public static String getUsername(RegisterActivity activity) {
		return activity.username;
	}

	public static String getPassword(RegisterActivity activity) {
		return activity.password;
	}

	public static String getNickname(RegisterActivity activity) {
		return activity.nickname;
	}

	public static String getSmsCode(RegisterActivity activity) {
		return activity.smsCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, otherwise Android throws when the window feature is
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.gc();
		// Pairs with removeActivity in onDestroy, so the application holds this activity only
		// while it is alive.
		WelleVexApplication.addActivity(this);
		setContentView(R.layout.register_new);
		context = this;
		userService = new ValidateCodeLogic();
		apiClient = new UserLogic();
		// Created once here and only shown when a submission starts.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.please_waite));
		step1Tab = (RelativeLayout) findViewById(R.id.rlt_tab_step1);
		step1Tab.setOnClickListener(this);
		step2Tab = (RelativeLayout) findViewById(R.id.rlt_tab_step2);
		step2Tab.setOnClickListener(this);
		step3Tab = (RelativeLayout) findViewById(R.id.rlt_tab_step3);
		step3Tab.setOnClickListener(this);
		alertText = (TextView) findViewById(R.id.txt_input_alert);

		step1Text = (TextView) findViewById(R.id.textview_step1);
		step2Text = (TextView) findViewById(R.id.textview_step2);
		step3Text = (TextView) findViewById(R.id.textview_step3);
		step1Arrow = (ImageView) findViewById(R.id.imageview_step1);
		step2Arrow = (ImageView) findViewById(R.id.imageview_step2);

		// 添加返回功能
		backLayout = (LinearLayout) this
				.findViewById(R.id.register_llayout_back);
		backLayout.setOnClickListener(this);

		step1Content = (LinearLayout) findViewById(R.id.lly_content_step1);
		agreeProtocolLayout = (LinearLayout) findViewById(R.id.lly_agree_protocal);
		agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_agree);
		protocolText = (TextView) findViewById(R.id.textview_protocal);
		protocolText.setOnClickListener(this);
		step2Content = (LinearLayout) findViewById(R.id.lly_content_step2);
		step3Content = (LinearLayout) findViewById(R.id.lly_content_step3);

		mobileInput = (EditText) findViewById(R.id.edittext_mobile);
		usernameInput = (EditText) findViewById(R.id.edittext_usrname);
		nicknameInput = (EditText) findViewById(R.id.edittext_nickname);
		passwordInput = (EditText) findViewById(R.id.edittext_password);
		confirmPasswordInput = (EditText) findViewById(R.id.edittext_confirm_password);
		smsCodeInput = (EditText) findViewById(R.id.edittext_sms_code);

		// Each field gets a focus listener built with its own prompt text.
		attachFocusValidator(usernameInput, getString(R.string.usrname_create));
		attachFocusValidator(nicknameInput,
				getString(R.string.please_input_nick_name));
		attachFocusValidator(passwordInput,
				getString(R.string.password_create));
		attachFocusValidator(confirmPasswordInput,
				getString(R.string.password_verify));
		attachFocusValidator(smsCodeInput,
				getString(R.string.usreInfo_codeInput));

		obtainCodeButton = (Button) findViewById(R.id.button_obtain_code);
		obtainCodeButton.setOnClickListener(this);

		nextButton = (Button) findViewById(R.id.button_next);
		nextButton.setOnClickListener(this);

		// Always accepted, because 0 is not greater than the initial currentStep of 0; step 0 has
		// no validation case.
		goToStep(0);
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws for a receiver that was never registered, so the null check
		// guards the case where no code was requested.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	// 按键响应设置
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlt_tab_step1:
			goToStep(0);
			break;
		case R.id.rlt_tab_step2:
			goToStep(1);
			break;
		// Next moves one step forward from the recorded step; from step 2 it asks for step 3,
		// which submits instead of showing a panel.
		case R.id.button_next:
			if (currentStep == 0)
				goToStep(1);
			else if (currentStep == 1)
				goToStep(2);
			else if (currentStep == 2)
				goToStep(3);
			break;
		case R.id.rlt_tab_step3:
			goToStep(2);
			break;
		case R.id.button_obtain_code:
			String mobile = mobileInput.getText().toString();
			// The text from toString is never null, so only the empty string takes the else branch
			// and starts nothing.
			if (mobile != null && !mobile.equals("")) {
				// The receiver is kept in the field so that onDestroy unregisters it; the one from
				// an earlier request is unregistered first.
				if (smsReceiver != null) {
					unregisterReceiver(smsReceiver);
				}
				smsReceiver = new RegisterSmsCodeReceiver(this);
				IntentFilter filter = new IntentFilter();
				// Listens for incoming SMS broadcasts so the receiver can act on the code message.
				filter.addAction("android.provider.Telephony.SMS_RECEIVED");
				registerReceiver(smsReceiver, filter);
				// Resets the field before the countdown thread starts so each request counts down
				// from 60.
				countdown = 60;
				// Disabled here; re-enabling happens outside this class.
				obtainCodeButton.setClickable(false);
				// This local variable shadows the countdown field; the field was already set on
				// the previous line.
				RegisterCountdownThread countdown = new RegisterCountdownThread(
						this);
				countdown.start();
				RegisterSmsThread smsThread = new RegisterSmsThread(this);
				smsThread.start();
			} else {
				ToastUtil.showToast(this, "手机号码不能为空!!");
			}
			break;
		case R.id.register_llayout_back:
			handleBack();
			break;
		case R.id.textview_protocal:
			Intent i = new Intent(this, ProtocolDetailActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	private void attachFocusValidator(EditText input, String inputString) {
		input.setOnFocusChangeListener(new RegisterFocusListener(this,
				inputString, input));
	}

	/**
	 * Moves are allowed back to any earlier step or forward by exactly one. For example, with
	 * currentStep 0, tapping the third tab calls goToStep(2), which fails both tests and does
	 * nothing. Each target step checks the input of the step being left, and only valid input
	 * changes the panels.
	 */
	private void goToStep(int step) {
		if (step <= currentStep || step == currentStep + 1) {
			boolean isValidate = true;
			switch (step) {
			case 1:
				phone = mobileInput.getText().toString();
				if (phone != null && !phone.equals("")) {
					if (!agreeCheckBox.isChecked()) {
						isValidate = false;
						ToastUtil.showToast(this, "须同意相关使用条款!!");
						VoicePrompt.speak("须同意相关使用条款");
					}
				} else {
					VoicePrompt.stop();
					VoicePrompt.speak("手机号码不能为空");
					ToastUtil.showToast(this, "手机号码不能为空");
					isValidate = false;
				}
				break;
			case 2:
				username = usernameInput.getText().toString();
				nickname = nicknameInput.getText().toString();
				password = passwordInput.getText().toString();
				confirmPassword = confirmPasswordInput.getText().toString();
				if (username != null && !username.equals("")) {
					// The pattern needs a letter first, then 5 to 19 letters, digits or
					// underscores, so 6 to 20 characters in all. matches() tests the whole string:
					// "a12345" passes, while "1abcde" and "abc" fail.
					String usernamePattern = "[a-zA-Z]{1}[0-9a-zA-Z_]{5,19}";

					Pattern re = Pattern.compile(usernamePattern);
					Matcher m = re.matcher(username);
					if ((m.matches()) == true) {
						// The alert text turns black on a valid username and red on an invalid
						// one.
						alertText.setTextColor(Color.BLACK);
						if (password != null && !password.equals("")) {
							// Only equality is checked, so an empty confirmation fails against any
							// non-empty password.
							if (!password.equals(confirmPassword)) {
								isValidate = false;
								VoicePrompt.stop();
								VoicePrompt.speak("密码与确认密码不相同");
								ToastUtil.showToast(this, "密码与确认密码不相同!");
							}
						} else {
							VoicePrompt.stop();
							VoicePrompt.speak("用户密码不能为空");
							ToastUtil.showToast(this, "用户密码不能为空!!");
							isValidate = false;
						}
					} else {
						alertText.setTextColor(Color.RED);
						isValidate = false;
						VoicePrompt.speak("输入的用户名有误！");
						ToastUtil.showToast(this, "输入的用户名有误！");
					}
				} else {
					VoicePrompt.stop();
					VoicePrompt.speak("用户名不能为空");
					ToastUtil.showToast(this, "用户名不能为空!!");
					isValidate = false;
				}
				break;
			case 3:
				smsCode = smsCodeInput.getText().toString();
				// Any non-empty code passes; length and content are not checked here.
				if (smsCode != null && !smsCode.equals("")) {
				} else {
					isValidate = false;
					VoicePrompt.stop();
					VoicePrompt.speak("请输入短信验证码");
					ToastUtil.showToast(this, "请输入短信验证码!");
				}
				break;
			}
			if (isValidate) {
				// Submitting (step 3) shows no new screen, so the shown step stays 2 and Next can
				// submit again after a refusal.
				currentStep = Math.min(step, 2);
				// Each branch sets the tab colours, the arrows and panel visibility together, so
				// that exactly one content panel is visible; the terms agreement row appears only
				// on step 0.
				if (step == 0) {
					VoicePrompt.stop();
					VoicePrompt.speak("用户注册第1步，请输入您要注册的手机号码。");
					step1Text.setTextColor(getResources().getColor(R.color.red));
					step1Arrow.setBackgroundResource(R.drawable.arrow_select);
					step2Text.setTextColor(getResources()
							.getColor(R.color.black));
					step2Arrow.setBackgroundResource(R.drawable.arrow_noselect);
					step3Text.setTextColor(getResources()
							.getColor(R.color.black));
					step1Content.setVisibility(View.VISIBLE);
					step2Content.setVisibility(View.GONE);
					step3Content.setVisibility(View.GONE);
					agreeProtocolLayout.setVisibility(View.VISIBLE);
				} else if (step == 1) {
					VoicePrompt.stop();
					VoicePrompt.speak("用户注册第2步，请输入您的用户名，昵称以及登录密码。");
					step1Text.setTextColor(getResources()
							.getColor(R.color.black));
					step1Arrow.setBackgroundResource(R.drawable.arrow_noselect);
					step2Text.setTextColor(getResources().getColor(R.color.red));
					step2Arrow.setBackgroundResource(R.drawable.arrow_select);
					step3Text.setTextColor(getResources()
							.getColor(R.color.black));
					step1Content.setVisibility(View.GONE);
					step2Content.setVisibility(View.VISIBLE);
					step3Content.setVisibility(View.GONE);
					agreeProtocolLayout.setVisibility(View.GONE);
				} else if (step == 2) {
					VoicePrompt.stop();
					VoicePrompt.speak("用户注册第3步，请输入您收到的手机验证码。");
					step1Text.setTextColor(getResources()
							.getColor(R.color.black));
					step1Arrow.setBackgroundResource(R.drawable.arrow_noselect);
					step2Text.setTextColor(getResources()
							.getColor(R.color.black));
					step2Arrow.setBackgroundResource(R.drawable.arrow_noselect);
					step3Text.setTextColor(getResources().getColor(R.color.red));
					step1Content.setVisibility(View.GONE);
					step2Content.setVisibility(View.GONE);
					step3Content.setVisibility(View.VISIBLE);
					agreeProtocolLayout.setVisibility(View.GONE);
				} else if (step == 3) {
					// Submission runs on a worker thread while the progress dialog blocks the
					// screen; touching outside the dialog does not close it.
					RegisterThread regthread = new RegisterThread(this);
					regthread.start();
					progressDialog.show();
					progressDialog.setCanceledOnTouchOutside(false);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through handleBack so it steps back through panels instead
		// of closing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Finishing after the start keeps the registration screen out of the back stack behind the
	 * finish screen.
	 */
	public static void openFinishActivity(RegisterActivity activity) {
		activity.startActivity(new Intent(activity,
				RegisterFinishActivity.class));
		activity.finish();
	}

	/**
	 * This goes by which content panel is visible, not by currentStep, and moves back one panel.
	 * Only on the first panel does it close the activity. If no panel is shown, nothing happens.
	 */
	private void handleBack() {
		if (step3Content.isShown()) {
			goToStep(1);
		} else if (step2Content.isShown()) {
			goToStep(0);
		} else if (step1Content.isShown()) {
			VoicePrompt.stop();
			finish();
		}
	}
}
