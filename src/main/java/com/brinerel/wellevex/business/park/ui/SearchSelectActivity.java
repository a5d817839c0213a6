/*
 * Lets the user pick how the "search" keyword is matched, by park name, business-circle name or
 * address, and reads the three choices aloud. Each choice saves the keyword to SearchHistory,
 * opens ParkActivity with the keyword and a keyfrom value of "parkName", "circleName" or
 * "parkAddress", then finishes this page. Retry opens SearchActivity and back just finishes.
 * Speech stops on every click and on pause.
 */
package com.brinerel.wellevex.business.park.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.main.ui.SearchActivity;

import wellevex.VoicePrompt;
import wellevex.LogTag;
import wellevex.SearchHistory;

/**
 * 提供搜索类型选择
 */
public class SearchSelectActivity extends Activity implements View.OnClickListener {
	
	private LogTag logger = new LogTag("SearchSelectActivity");
	
	private String keyword;
	
	private LinearLayout backLayout;
	private LinearLayout parkLayout;
	private LinearLayout circleLayout;
	private LinearLayout addressLayout;
	
	private TextView titleText;
	private TextView parkText;
	private TextView circleText;
	private TextView addressText;
	private Button retryButton;
	
	private boolean searchRequested = false;
	private int countdownSeconds = 20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_type_select);
		
		WelleVexApplication.addActivity(this);
		System.gc();
		
		keyword = this.getIntent().getStringExtra("search");
		
		// The keyword is wrapped in double quotes for both speech and labels; a null extra becomes
		// the text null in quotes through string concatenation.
		String keyword_quoted = "\""+keyword+"\"";
		// The spoken options follow the same order as the three layouts: park, circle, address.
		VoicePrompt.speak("请选择您想要的操作：1.搜索含有XXXXX的停车场。\r\n2.搜索商圈XXXXX内的停车场。\r\n3.搜索地址中有XXXXX的停车场。".replace("XXXXX", keyword_quoted));
		
		//回退按钮
		backLayout = (LinearLayout)findViewById(R.id.llayout_back);
		backLayout.setOnClickListener(this);
		
		parkLayout = (LinearLayout)findViewById(R.id.lly_from_park);
		parkLayout.setOnClickListener(this);
		circleLayout = (LinearLayout)findViewById(R.id.lly_from_circle);
		circleLayout.setOnClickListener(this);
		addressLayout = (LinearLayout)findViewById(R.id.lly_from_address);
		addressLayout.setOnClickListener(this);
		
		titleText = (TextView)findViewById(R.id.txt_title);
		titleText.setText(keyword);
		parkText = (TextView)findViewById(R.id.tv_from_park_b);
		circleText = (TextView)findViewById(R.id.tv_from_circle_b);
		addressText = (TextView)findViewById(R.id.tv_from_address_b);
		
		String fromPark = getResources().getString(R.string.search_from_park).replace("XXXXX", keyword_quoted);
		parkText.setText(fromPark);
		String fromCircle = getResources().getString(R.string.search_from_circle).replace("XXXXX", keyword_quoted);
		circleText.setText(fromCircle);
		String fromAddress = getResources().getString(R.string.search_from_address).replace("XXXXX", keyword_quoted);
		addressText.setText(fromAddress);
		retryButton = (Button)findViewById(R.id.button_retry);
		retryButton.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		countdownSeconds = 24;
		super.onPause();
		VoicePrompt.stop();
	}
	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// Speech stops for every click, before the branch, so the later stop calls repeat it.
		VoicePrompt.stop();
		switch (v.getId()) {
		case R.id.llayout_back:// 回退按钮
			VoicePrompt.stop();
			finish();
			break;
		case R.id.lly_from_park:// 停车场名称搜索
			searchRequested = true;
			// The keyfrom strings are what ParkActivity receives to tell the three kinds of search
			// apart.
			openParkList(keyword, "parkName");
			break;
		case R.id.lly_from_circle:// 商圈名称搜索
			searchRequested = true;
			openParkList(keyword, "circleName");
			break;
		case R.id.lly_from_address:// 地址搜索
			searchRequested = true;
			openParkList(keyword, "parkAddress");
			break;
		case R.id.button_retry:// 重新搜索
			VoicePrompt.stop();
			// Retry starts a fresh search page and finishes this one, without saving the keyword.
			Intent intent = new Intent(SearchSelectActivity.this, SearchActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	private void openParkList(String keyword, String keyfrom) {
		VoicePrompt.stop();
		
		// The keyword is saved to history before ParkActivity starts, for any of the three
		// choices.
		SearchHistory.saveKeyword(keyword);
		Intent intent = new Intent(SearchSelectActivity.this, ParkActivity.class);
		intent.putExtra("search", keyword);
		intent.putExtra("keyfrom", keyfrom);
		startActivity(intent);
		finish();
	}

}
