/*
 * Shows the confirmation screen after an account has been opened. It speaks the success message
 * and wires two buttons to listeners that each receive this activity, and it registers with and
 * leaves the application-wide activity list.
 */
package com.brinerel.wellevex.business.user.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.OpenAccountFinishListener;
import wellevex.OpenAccountFinishCloseListener;
import wellevex.VoicePrompt;

/**
 * 完成账户支付的设置
 */
public class OpenAccountFinish extends Activity {
    private Context context;
    private Button nowButton;
    private Button nextTimeButton;

    /**
     * A static accessor, so the listeners built with this activity can reach its context.
     */
    public static Context getContext(OpenAccountFinish completeActivity) {
        return completeActivity.context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WelleVexApplication.addActivity(OpenAccountFinish.this);
        System.gc();
        setContentView(R.layout.account_open_finish);
        this.context = this;

        // The spoken text comes from a string resource, which lets it be changed without touching
        // the code.
        VoicePrompt.speak(getResources().getString(R.string.open_account_success));

        nowButton = (Button) findViewById(R.id.btn_now);
        nowButton.setOnClickListener(new OpenAccountFinishListener(this));
        nextTimeButton = (Button) findViewById(R.id.btn_next_time);
        nextTimeButton.setOnClickListener(new OpenAccountFinishCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        WelleVexApplication.removeActivity(this);
        System.gc();
        super.onDestroy();
    }

}
