/*
 * Runs the screen where a logged-in user sets a payment password and enters an SMS code to open an
 * account. startSmsCountdown registers an SMS broadcast receiver, disables the obtain-code button,
 * resets the countdown to 60, and starts a countdown thread and an SMS thread for the login user's
 * mobile number. submit checks that both passwords match and that a code was entered, shows a
 * spinner, and starts the submit thread. The stored result, set through setResult, is read by
 * onOpenAccountResult. Static accessors expose the views, logic objects, countdown and dialog to
 * the helper classes built with this activity.
 */
package com.brinerel.wellevex.business.user.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.JsonModel;

import wellevex.ToastUtil;
import wellevex.UserLogic;
import wellevex.OpenAccountHandler;
import wellevex.OpenAccountSmsThread;
import wellevex.OpenAccountPayPasswordClickListener;
import wellevex.OpenAccountConfirmPasswordClickListener;
import wellevex.OpenAccountSmsCodeClickListener;
import wellevex.OpenAccountObtainCodeListener;
import wellevex.OpenAccountNextListener;
import wellevex.OpenAccountCloseListener;
import wellevex.OpenAccountSubmitThread;
import wellevex.OpenAccountCountdownThread;
import wellevex.OpenAccountSmsCodeReceiver;
import wellevex.ValidateCodeLogic;
import wellevex.VoicePrompt;

/**
 * 账户支付
 */
public class OpenAccountActivity extends Activity {
    private Context context;
    private EditText payPassword;
    private EditText confirmPassword;
    private EditText smsCode;
    private Button obtainCodeButton;
    private Button okButton;
    private LinearLayout backLayout;
    private ValidateCodeLogic helper;
    private UserLogic worker;
    /**
     * Remains null until setResult is called; onOpenAccountResult treats null as a network error.
     */
    private JsonModel result;
    private ProgressDialog progressDialog;
    /**
     * Non-null only after a code has been requested; it is kept so it can be unregistered before
     * replacement and in onDestroy.
     */
    private OpenAccountSmsCodeReceiver smsReceiver;
    /**
     * Reset to 60 on every startSmsCountdown call, and readable and writable through getCountdown
     * and setCountdown.
     */
    private int countdown = 60;

    public static Context getContext(OpenAccountActivity openAccountActivity) {
        return openAccountActivity.context;
    }

    public static EditText getSmsCode(OpenAccountActivity openAccountActivity) {
        return openAccountActivity.smsCode;
    }

    public static EditText getPayPassword(OpenAccountActivity openAccountActivity) {
        return openAccountActivity.payPassword;
    }

    public static EditText getConfirmPassword(OpenAccountActivity openAccountActivity) {
        return openAccountActivity.confirmPassword;
    }

    public static Button getObtainCodeButton(OpenAccountActivity openAccountActivity) {
        return openAccountActivity.obtainCodeButton;
    }

    public static ValidateCodeLogic getHelper(OpenAccountActivity openAccountActivity) {
        return openAccountActivity.helper;
    }

    public static UserLogic getWorker(OpenAccountActivity openAccountActivity) {
        return openAccountActivity.worker;
    }

    public static void setResult(OpenAccountActivity openAccountActivity, JsonModel result) {
        openAccountActivity.result = result;
    }

    public static int getCountdown(OpenAccountActivity openAccountActivity) {
        return openAccountActivity.countdown;
    }

    public static void setCountdown(OpenAccountActivity openAccountActivity, int countdown) {
        openAccountActivity.countdown = countdown;
    }

    public static ProgressDialog getProgressDialog(
            OpenAccountActivity openAccountActivity) {
        return openAccountActivity.progressDialog;
    }

    /**
     * Built at construction with this instance, before any view exists.
     */
    public Handler handler = new OpenAccountHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WelleVexApplication.addActivity(OpenAccountActivity.this);
        System.gc();
        setContentView(R.layout.open_account);
        context = this;
        helper = new ValidateCodeLogic();
        worker = new UserLogic();
        VoicePrompt.speak("请输入支付密码、短信验证码，开通电子钱包功能。");

        // 初始化进度对话框
        progressDialog = new ProgressDialog(this);

        payPassword = (EditText) findViewById(R.id.et_pay_password);
        // The click listeners on the three input fields each receive the activity, so they can
        // reach its fields through the static accessors.
        payPassword.setOnClickListener(new OpenAccountPayPasswordClickListener(this));

        confirmPassword = (EditText) findViewById(R.id.et_pay_password2);
        confirmPassword.setOnClickListener(new OpenAccountConfirmPasswordClickListener(
                this));

        smsCode = (EditText) findViewById(R.id.et_sms_code);
        smsCode.setOnClickListener(new OpenAccountSmsCodeClickListener(this));

        obtainCodeButton = (Button) findViewById(R.id.button_obtain_code);
        obtainCodeButton.setOnClickListener(new OpenAccountObtainCodeListener(this));

        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new OpenAccountNextListener(this));

        backLayout = (LinearLayout) findViewById(R.id.open_acount_llayout_back);
        backLayout.setOnClickListener(new OpenAccountCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only once a code was requested; unregistering a receiver that was
        // never registered throws IllegalArgumentException, hence the null check.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        WelleVexApplication.removeActivity(this);
        System.gc();
        super.onDestroy();
    }

    /**
     * Maps the outcome as follows: null gives the network-error toast; ret 0 or -5181 opens the
     * finish screen; -5182 gives the SMS-code toast; any other value gives the generic failure
     * toast.
     */
    public static void onOpenAccountResult(OpenAccountActivity oAccountActivity) {
        if (oAccountActivity.result == null) {
            ToastUtil.show(oAccountActivity.context, "网络异常!");
        } else if (oAccountActivity.result.ret == 0
                || oAccountActivity.result.ret == -5181) {
            // Sets accountStatus to "1" on the shared login user in memory, so the change takes
            // effect without a new login.
            WelleVexApplication.getLoginUser().accountStatus = "1";
            oAccountActivity.startActivity(new Intent(oAccountActivity.context,
                    OpenAccountFinish.class));
            oAccountActivity.finish();
        } else if (oAccountActivity.result.ret == -5182) {
            ToastUtil.show(oAccountActivity.context, "短信验码不对!");
        } else {
            ToastUtil.show(oAccountActivity.context, "开通帐户失败!");
        }
    }

    /**
     * The passwords are compared by exact string equality first, with an early return; the SMS
     * code is then required to be non-empty before the thread starts.
     */
    public static void submit(OpenAccountActivity oAccountActivity) {
        if (!oAccountActivity.payPassword.getText().toString()
                .equals(oAccountActivity.confirmPassword.getText().toString())) {
            ToastUtil.show(oAccountActivity.context, "支付密码与确认支付密码不一致!");
            return;
        }
        if (oAccountActivity.smsCode.getText().toString().equals("")) {
            ToastUtil.show(oAccountActivity.context, "请先输入短信验证码!");
        } else {
            // The same dialog instance is reused, so its style and message are set on every
            // submit.
            oAccountActivity.progressDialog
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            oAccountActivity.progressDialog.setMessage("处理中,请稍候...");
            oAccountActivity.progressDialog.setIndeterminate(false);
            oAccountActivity.progressDialog.show();
            OpenAccountSubmitThread submitThread = new OpenAccountSubmitThread(
                    oAccountActivity);
            submitThread.start();
        }

    }

    public static void startSmsCountdown(final OpenAccountActivity oAccountActivity) {
        String mobile = WelleVexApplication.getLoginUser().mobile;
        // Drops the previous receiver first, so repeated code requests never leave more than one
        // receiver registered.
        if (oAccountActivity.smsReceiver != null) {
            oAccountActivity.unregisterReceiver(oAccountActivity.smsReceiver);
        }
        oAccountActivity.smsReceiver = new OpenAccountSmsCodeReceiver(oAccountActivity, (byte) 0);
        IntentFilter filter = new IntentFilter();
        // This is the system broadcast action for incoming SMS messages; delivery needs the
        // RECEIVE_SMS permission.
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        oAccountActivity.registerReceiver(oAccountActivity.smsReceiver, filter);
        // 启动倒数
        oAccountActivity.countdown = 60;
        // Disabled so no second request can start while the countdown runs; this method does not
        // turn it back on.
        oAccountActivity.obtainCodeButton.setClickable(false);
        OpenAccountCountdownThread countdown = new OpenAccountCountdownThread(
                oAccountActivity);
        countdown.start();
        // 启动短信验证
        OpenAccountSmsThread sms = new OpenAccountSmsThread(oAccountActivity, mobile);
        sms.start();
    }
}
