/*
 * Shows the booking-success screen. onCreate reads the note and the park's coordinates, name and
 * arrival time from the launching Intent, then speaks the note, displays it and wires the navigate
 * and back buttons to listeners. The static navigateToPark reads the fields that onCreate stored,
 * so it only works after onCreate has run. When those fields are valid, it plans a route from the
 * current location and closes the screen once navigation starts.
 */
package com.brinerel.wellevex.business.book.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.util.SharedPreferencesUtil;

import wellevex.BookFinishClickListener;
import wellevex.CloseClickListener;
import wellevex.VoicePrompt;
import wellevex.LocationHelper;
import wellevex.RouteNavigateHelper;

/**
 * 预订成功
 * 
 */
public class BookFinishActivity extends Activity {

	private RouteNavigateHelper navigateHelper; // 导航辅助类

	private SharedPreferencesUtil preferences; // 个人信息管理类

	// 预订结果提示
	private TextView noteText;

	// 导航按钮
	private Button naviButton;

	// 返回按钮
	private Button backButton;

	private String parkLat;
	private String parkLng;
	private String parkName;
	private String arriveTime; // 预计到达时间
	
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView below, otherwise Android throws
		// when it is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Registers this screen in the application's activity list; onDestroy removes it, so the
		// two calls must stay paired.
		WelleVexApplication.addActivity(this);

		System.gc();
		setContentView(R.layout.berth_book_finish);
		// Kept so the static navigateToPark can reach a Context for LocationHelper and for
		// starting navigation.
		context=this;
		preferences = new SharedPreferencesUtil(this);
		Intent intent = this.getIntent();
		String note = intent.getStringExtra("note");

		String feeRate = intent.getStringExtra("feeRate"); // 停车费率
		parkLat = intent.getStringExtra("parkLat");
		parkLng = intent.getStringExtra("parkLng");
		parkName = intent.getStringExtra("parkName");
		arriveTime = intent.getStringExtra("arriveTime");

		// The literal string "null" and the empty string count as missing, just like an absent
		// extra, so the default sentence is both spoken and shown.
		if (note == null || note.equals("null") || note.equals("")) {
			note = "您已经预定成功，请您按时到达。";
		}
		
		VoicePrompt.speak(note);
		
		// 设置提示信息
		noteText = (TextView) findViewById(R.id.tv_book_dec);
		noteText.setText(note);

		// 导航按钮
		naviButton = (Button) findViewById(R.id.btn_navi);
		naviButton.setOnClickListener(new BookFinishClickListener(this));

		// 返回按钮
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	/**
	 * 停车场坐标和名称有效时，规划路线并启动导航
	 */
	public static void navigateToPark(BookFinishActivity ctx) {
		// Coordinates arrive as strings, so "null" and "0.0" are rejected alongside real nulls,
		// and the name must be non-empty. For example, parkLat "0.0" skips navigation silently and
		// the screen stays open.
		if (ctx.parkLat != null && !ctx.parkLat.equals("null")
				&& !ctx.parkLat.equals("0.0") && ctx.parkLng != null
				&& !ctx.parkLng.equals("null") && !ctx.parkLng.equals("0.0")
				&& ctx.parkName != null && !ctx.parkName.equals("")) {

			LocationHelper locationHelper=new LocationHelper(ctx.context);
			Location location=locationHelper.getLocation();
			ctx.navigateHelper = new RouteNavigateHelper();
			ctx.navigateHelper.fillRouteParams(10011, location, ctx.parkLat, ctx.parkLng, ctx.parkName);
			boolean started = ctx.navigateHelper.startNavigateIfGpsEnabled(ctx.context);
			// The screen finishes only when the helper reports that navigation started; on false
			// the user stays here and can tap again.
			if(started){
				ctx.finish();
			}
		}

	}


}
