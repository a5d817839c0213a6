/*
 * Shows the app's about screen with the installed version name and a back control. It registers
 * with the application's activity list in onCreate and removes itself in onDestroy, so the two
 * stay paired.
 */
package com.brinerel.wellevex.business.my.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.AboutUsBackListener;
import wellevex.AppInfo;
import wellevex.LogTag;

public class AboutUsActivity extends Activity {
  private LinearLayout backLayout;
  private TextView versionText;
  private final LogTag logger = new LogTag("AboutUsActivity");

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must run before setContentView, because Android rejects window features requested after
    // the content is set.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    WelleVexApplication.addActivity(this);
    System.gc();
    setContentView(R.layout.about_us);
    backLayout = (LinearLayout) this.findViewById(R.id.about_us_llayout_back);
    backLayout.setOnClickListener(new AboutUsBackListener(AboutUsActivity.this));
    versionText = (TextView) this.findViewById(R.id.txt_system_version);
    String versionName = AppInfo.getVersionName(WelleVexApplication.getAppContext());
    // A known version such as 2.3.1 is shown as V2.3.1. If the version name is null, the text is
    // set empty rather than left at the layout's default.
    if (versionName != null) {
      versionText.setText("V" + versionName);
    } else {
      versionText.setText("");
    }
  }

  @Override
  protected void onDestroy() {
    WelleVexApplication.removeActivity(this);
    System.gc();
    super.onDestroy();
  }
}
