/*
 * Shows the protocol text stored in the app's assets. It reads protocal.txt line by line into a
 * TextView and closes the stream in a finally block. The back layout and the hardware Back key
 * both close the screen, and the activity registers with the application-wide list.
 */
package com.brinerel.wellevex.business.user.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.ProtocolDetailCloseListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ProtocolDetailActivity extends Activity {

    private TextView protocolText;
    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        System.gc();
        WelleVexApplication.addActivity(ProtocolDetailActivity.this);
        setContentView(R.layout.protocal_detail);

        this.protocolText = (TextView) findViewById(R.id.textview_protocal_detail);
        this.backLayout = (LinearLayout) findViewById(R.id.protocal_detail_llayout_back);
        this.backLayout
                .setOnClickListener(new ProtocolDetailCloseListener(
                        ProtocolDetailActivity.this));

        // Declared outside the try so the finally block can close it.
        InputStream stream = null;
        try {
            stream = getResources().getAssets().open("protocal.txt");

            // InputStreamReader without a charset decodes with the platform default.
            InputStreamReader inputReader = new InputStreamReader(stream);
            BufferedReader bufreader = new BufferedReader(inputReader);
            String line = "";
            line = bufreader.readLine();
            // Cleared first so each line can be appended in turn.
            protocolText.setText("");
            while (line != null) {
                // readLine strips the line terminators, so "\n" is added back; every line,
                // including the last, ends with a newline.
                protocolText.append(line + "\n");
                line = bufreader.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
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
        boolean ret = false;
        // Back finishes the activity, and returning true marks the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            ret = true;
        }
        return ret;
    }

}
