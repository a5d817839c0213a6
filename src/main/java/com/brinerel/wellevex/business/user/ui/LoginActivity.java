/*
 * Shows the login screen, checks that the user name and password are filled in, then hides the
 * keyboard, shows a progress dialog and starts a LoginThread with the two strings. Private state
 * such as the worker, dialog, result, loginVo and remember flag is reached through static
 * accessors that take the activity as their argument. The handler and listeners are built with a
 * reference to this activity. finishLogin closes the dialog and opens MainActivity or
 * BoundCarAlertActivity, depending on whether the result holds any cars. saveUser stores or clears
 * the remembered credentials according to the remember flag.
 */
package com.brinerel.wellevex.business.user.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.bound_car.BoundCarAlertActivity;
import com.brinerel.wellevex.jsonvo.user.LoginVo;
import com.brinerel.wellevex.main.ui.MainActivity;
import com.brinerel.wellevex.util.SharedPreferencesUtil;

import wellevex.ToastUtil;
import wellevex.LogTag;
import wellevex.UserLogic;
import wellevex.LoginUser;
import wellevex.RememberedLogin;
import wellevex.LoginHandler;
import wellevex.LoginCheckedListener;
import wellevex.LoginClickListener;
import wellevex.LoginThread;
import wellevex.LoginDialogConfirmListener;
import wellevex.LoginDialogListener;
import wellevex.VoicePrompt;

/**
 * 登录页面
 */
public class LoginActivity extends Activity {
    private static final LogTag logger = new LogTag("LoginActivity");
    private EditText username;
    private EditText password;
    private TextView registerText;
    private TextView forgetPasswordText;
    private Button loginButton;
    private CheckBox rememberCheckBox;
    private UserLogic worker;
    private ProgressDialog progressDialog;
    private Context context;
    private LoginVo loginVo;
    /**
     * Starts as an empty LoginUser rather than null, so getResult hands out a usable object even
     * before any login has finished.
     */
    private LoginUser result = new LoginUser();
    /**
     * Mirrors the remember checkbox: onCreate copies the box's initial state, and
     * setRememberPassword can change it later; saveUser reads it to choose between storing and
     * clearing.
     */
    private boolean rememberPassword = false;

    public static LogTag getLogger() {
        return logger;
    }

    public static UserLogic getWorker(LoginActivity loginActivity) {
        return loginActivity.worker;
    }

    public static ProgressDialog getProgressDialog(
            LoginActivity loginActivity) {
        return loginActivity.progressDialog;
    }

    public static Context getContext(LoginActivity loginActivity) {
        return loginActivity.context;
    }

    public static LoginUser getResult(LoginActivity loginActivity) {
        return loginActivity.result;
    }

    public static void setLoginVo(LoginActivity loginActivity, LoginVo loginVo) {
        loginActivity.loginVo = loginVo;
    }

    public static LoginVo getLoginVo(LoginActivity loginActivity) {
        return loginActivity.loginVo;
    }

    public static void setRememberPassword(LoginActivity loginActivity,
            boolean rememberPassword) {
        loginActivity.rememberPassword = rememberPassword;
    }

    /**
     * With the flag set, this stores the text now in the two input fields with the flag true.
     * Otherwise it writes empty strings and false, so a login remembered earlier is overwritten
     * rather than left in place.
     */
    public static void saveUser(LoginActivity loginActivity, LoginUser result) {
        if (loginActivity.rememberPassword) {
            RememberedLogin user = new RememberedLogin(
                    loginActivity.username.getText().toString(),
                    loginActivity.password.getText().toString(), true);
            SharedPreferencesUtil.setUser(loginActivity.context, user);
        } else {
            RememberedLogin user = new RememberedLogin("", "", false);
            SharedPreferencesUtil.setUser(loginActivity.context, user);
        }
    }

    /**
     * These are field initializers, so the handler and listeners exist and hold this instance
     * before onCreate runs; onCreate only attaches them to the views.
     */
    public Handler handler = new LoginHandler(this);
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new LoginCheckedListener(
            this);
    View.OnClickListener clickListener = new LoginClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);
        // Adds this screen to the application-wide activity list; onDestroy removes it again.
        WelleVexApplication.addActivity(LoginActivity.this);
        System.gc();
        this.context = this;
        VoicePrompt.speak("请输入您的登录名及密码,登录系统");

        // 初始化登录框
        progressDialog = new ProgressDialog(LoginActivity.this);
        // The message is set once here, and attemptLogin only shows the same dialog instance.
        progressDialog.setMessage(getString(R.string.logining));
        username = (EditText) findViewById(R.id.edittext_usrename);
        password = (EditText) findViewById(R.id.edittext_password);
        forgetPasswordText = (TextView) findViewById(R.id.login_textview_forgetpassword);
        rememberCheckBox = (CheckBox) findViewById(R.id.checkbox_remember_password);
        loginButton = (Button) findViewById(R.id.button_login);
        registerText = (TextView) findViewById(R.id.login_textview_register);

        // 初始化UserLogic
        worker = new UserLogic();

        // 初始化监听
        forgetPasswordText.setOnClickListener(clickListener);
        registerText.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        rememberCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        // Attaching a listener does not report the current checked state, so the flag is copied
        // directly to match a box that starts checked.
        this.rememberPassword = rememberCheckBox.isChecked();
    }

    /**
     * A result with a non-null, non-empty car list leads to MainActivity. Null or empty leads to
     * BoundCarAlertActivity with the extra fromWich set to "LoadActivity". In both cases the login
     * screen is finished, so Back from the next screen does not return here.
     */
    public static void finishLogin(LoginActivity loginActivity) {
        loginActivity.progressDialog.dismiss();
        if (loginActivity.result.cars != null
                && loginActivity.result.cars.size() > 0) {
            loginActivity.startActivity(new Intent(loginActivity,
                    MainActivity.class));
        } else {
            Intent intent = new Intent(loginActivity,
                    BoundCarAlertActivity.class);
            intent.putExtra("fromWich", "LoadActivity");
            loginActivity.startActivity(intent);
        }
        loginActivity.finish();
    }

    /**
     * Only the first problem is reported: if both fields are empty, just the user name toast
     * appears. Input is used as typed, with no trimming.
     */
    public static void attemptLogin(LoginActivity loginActivity) {
        String username = loginActivity.username.getText().toString();
        String password = loginActivity.password.getText().toString();
        boolean isOk = true;
        if (username == null || username.equals("")) {
            ToastUtil.show(loginActivity, "请用户名或手机号码!");
            isOk = false;
        } else if (password == null || password.equals("")) {
            ToastUtil.show(loginActivity, "请输登录入密码!");
            isOk = false;
        }

        // 登录
        if (isOk) {
            InputMethodManager imm = (InputMethodManager) loginActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the password field's window token to hide the keyboard before the modal dialog
            // covers the form.
            imm.hideSoftInputFromWindow(loginActivity.password.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            loginActivity.progressDialog.show();
            // Stops a touch outside the dialog from dismissing it while the login thread runs.
            loginActivity.progressDialog.setCanceledOnTouchOutside(false);
            // The login request runs on a separate thread, so the UI thread stays free while it
            // waits.
            LoginThread loginThread = new LoginThread(loginActivity, username,
                    password);
            loginThread.start();
        }
    }

    @Override
    protected void onDestroy() {
        WelleVexApplication.removeActivity(this);
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not leave at once; it opens a confirm dialog whose positive and negative
        // listeners each receive this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.store_hint));
            builder.setMessage(getString(R.string.do_exit));
            builder.setPositiveButton(getString(R.string.common_confirmed),
                    new LoginDialogConfirmListener(LoginActivity.this));
            builder.setNegativeButton(getString(R.string.common_unconfirmed),
                    new LoginDialogListener(LoginActivity.this));
            builder.create();
            builder.show();
        }
        return false;
    }

}
