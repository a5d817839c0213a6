/*
 * Runs a keyword search on the "search" extra, lists the PoiInfo results and opens
 * DisplayParksActivity for the chosen one with its lat, lng, name and the current scope.
 * KeywordSearchPresenter calls back onSearchResults. A single result starts a
 * SearchAroundDelayThread. Several results show a countdown box, speak the first result's name and
 * start a SearchAroundCountdownThread. The handler, threads and list listeners reach private
 * fields through the static accessors, and autoNavigateFirst opens the first result only while
 * navigationCancelled is false.
 */
package com.brinerel.wellevex.business.park.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.ActionSheetPopup;
import wellevex.VoicePrompt;
import wellevex.KeywordSearchListener;
import wellevex.KeywordSearchPresenter;
import wellevex.LogTag;
import wellevex.PoiInfo;
import wellevex.SearchAroundAdapter;
import wellevex.SearchAroundCountdownThread;
import wellevex.SearchAroundDelayThread;
import wellevex.SearchAroundHandler;
import wellevex.SearchAroundItemClickListener;
import wellevex.SearchAroundScopeSelectListener;
import wellevex.SearchAroundScrollListener;
import wellevex.ToastUtil;

import java.util.List;

/**
 * SearchByArourdActivity 关键字搜索地址选择页面
 */
public class SearchByArourdActivity extends Activity implements View.OnClickListener,KeywordSearchListener{
	private LogTag logger = new LogTag("SearchByArourdActivity");
	//Context
	private Context context;
	//LinearLayout
	private LinearLayout backLayout;
	private LinearLayout searchLayout;
	/** 自动选择第一个结果的倒计时提示框 */
	private LinearLayout timeAlertLayout;
	private TextView titleText;
	private TextView timeAlertText;
	private TextView selectedText;
	private TextView moreOperationButton;
	//ListView
	private ListView resultListView;
	//Adapter
	private SearchAroundAdapter resultAdapter;
	/**
	 * Raw list whose elements are cast to PoiInfo; it stays null until a non-null search result
	 * arrives, so getResults and autoNavigateFirst depend on a finished search.
	 */
	private List results;
	// Intent Parameter
	private String keyword;
	// ProgressDialog
	private ProgressDialog progressDialog = null;
	/**
	 * Only created when the keyword is non-empty.
	 */
	private KeywordSearchPresenter keywordSearchPresenter;
	/** 搜索范围 */
	private int scope = 1;
	/** 是否已取消自动选择第一个结果 */
	private boolean navigationCancelled = false;
	/** 倒计时秒数 */
	private int countdownSeconds = 20;
	/** 倒计时线程使用的Handler */
	public Handler handler = new SearchAroundHandler(this);
	
	/**
	 * Static accessors let the handler, threads and listeners built with this activity read and
	 * change its private state.
	 */
	public static LinearLayout getTimeAlertLayout(SearchByArourdActivity aroundActivity) {
		return aroundActivity.timeAlertLayout;
	}
	public static TextView getTimeAlertText(SearchByArourdActivity aroundActivity) {
		return aroundActivity.timeAlertText;
	}
	public static List getResults(SearchByArourdActivity aroundActivity) {
		return aroundActivity.results;
	}
	/**
	 * Changes only the stored value, which is used in the next navigateToPark intent.
	 */
	public static void setScope(SearchByArourdActivity aroundActivity, int scope) {
		aroundActivity.scope = scope;
	}
	/**
	 * No method here clears navigationCancelled, so once it is set autoNavigateFirst does nothing
	 * for the rest of this activity's life.
	 */
	public static void cancelNavigation(SearchByArourdActivity aroundActivity, boolean isCancelled) {
		aroundActivity.navigationCancelled = true;
	}
	public static boolean isNavigationCancelled(SearchByArourdActivity aroundActivity) {
		return aroundActivity.navigationCancelled;
	}
	public static int getCountdownSeconds(SearchByArourdActivity aroundActivity) {
		return aroundActivity.countdownSeconds;
	}
	public static void setCountdownSeconds(SearchByArourdActivity aroundActivity, int seconds) {
		aroundActivity.countdownSeconds = seconds;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.keyword_arourd_list);

		WelleVexApplication.addActivity(this);
		System.gc();
		
		this.context = this;
		
		keyword = this.getIntent().getStringExtra("search");

		// 输入关键字，不能为空
		if(null != keyword && !keyword.equals("")){
			//设置进度条
		    if (progressDialog == null)
		      this.progressDialog = new ProgressDialog(this);
		    this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    this.progressDialog.setIndeterminate(false);
		    this.progressDialog.setMessage(this.getString(R.string.searching));
		    this.progressDialog.show();
		    
		    // 地址搜索准备
		    keywordSearchPresenter = new KeywordSearchPresenter(this);
		    // The listener is set before search starts, so results reach onSearchResults on this
		    // activity.
		    keywordSearchPresenter.setListener(this);

		    // 地址搜索开始，结束后回调 onSearchResults()
		    keywordSearchPresenter.search(keyword,WelleVexApplication.getSessionId());
		} else {
			// A null or empty keyword shows a toast and finishes, returning before any view
			// lookup, so the view fields stay null.
			ToastUtil.show(this, "参数有误");
			finish();
			return;
		}
	    
	    //标题显示文本
		titleText = (TextView)findViewById(R.id.txt_title);
		titleText.setText(keyword==null? "" : keyword);
		
    	moreOperationButton = (TextView)findViewById(R.id.btn_more_operation);
		moreOperationButton.setText(getString(R.string.more_operartion).replace("XXXXX" ,keyword));
		moreOperationButton.setOnClickListener(this);

		//回退按钮
		backLayout = (LinearLayout)findViewById(R.id.arourd_keyword_llayout_back);
		backLayout.setOnClickListener(this);
		//搜索范围按钮
		searchLayout = (LinearLayout)findViewById(R.id.arourd_keyword_llayout_search);
		searchLayout.setOnClickListener(this);
		
		timeAlertText = (TextView)findViewById(R.id.txt_time_alert);
		// Initial text from countdownSeconds, e.g. 20 gives "20" followed by the second and after
		// strings.
		timeAlertText.setText(new StringBuilder(Integer.toString(countdownSeconds)).append(getString(R.string.second)).append(getString(R.string.after)).toString());

		selectedText = (TextView)findViewById(R.id.txt_which_selected);
		
		/** 自动选择第一个结果的倒计时提示框 */
		timeAlertLayout = (LinearLayout)findViewById(R.id.lly_time_alert);
		// Shown only when there is more than one result.
		timeAlertLayout.setVisibility(View.GONE);

		// 搜索结果显示ListView
		resultListView = (ListView)findViewById(R.id.arourd_keywords_listview);
		resultListView.setOnItemClickListener(new SearchAroundItemClickListener(this));
		resultListView.setOnScrollListener(new SearchAroundScrollListener(this));
	}
	
	/**
	 * 打开地图页面搜索停车场
	 */
	public static void onResultSelected(SearchByArourdActivity aroundActivity, PoiInfo result) {
		// Static entry point for helper classes such as the item click listener to open a chosen
		// result.
		aroundActivity.navigateToPark(result);
	}
	
	private void navigateToPark(PoiInfo result) {
		// A null choice only shows a toast and speaks the prompt; the activity stays open.
		if (result == null) {
			ToastUtil.show(context, "请选择要搜索的地址");
			VoicePrompt.speak("请选择要搜索的地址");
		} else {
			VoicePrompt.stop();
			Intent intent = new Intent(this, DisplayParksActivity.class);
			intent.putExtra("lat", result.latitude);
			intent.putExtra("lng", result.longitude);
			intent.putExtra("scope", scope);
			intent.putExtra("search", result.name);
			startActivity(intent);
			// Finishing removes this page, so Back from the park display does not return here.
			finish();
		}
	}

	
	@Override
	protected void onPause() {
		countdownSeconds = 24;
		VoicePrompt.stop();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arourd_keyword_llayout_back:// 回退按钮
			this.finish();
			VoicePrompt.stop();
			break;
		case R.id.arourd_keyword_llayout_search:// 搜索范围按钮
			// The int values are passed to the selection listener alongside the string labels
			// shown in the popup, so both arrays are read for each tap.
			int[] scopes = this.getResources().getIntArray(R.array.int_scopes);
			// 范围选择列表
			ActionSheetPopup actionSheetPopup = new ActionSheetPopup(
					context,
					v,
					this.getString(R.string.select_scopes),
					this.getResources().getStringArray(R.array.scopes));
			actionSheetPopup.show();
			actionSheetPopup.setListener(
					new SearchAroundScopeSelectListener(this,scopes)
			);
			break;
		case R.id.btn_more_operation:
			Intent intent = new Intent(this, SearchSelectActivity.class);
			intent.putExtra("search", keyword);
			VoicePrompt.stop();
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	/** 搜到的结果显示在ListView上的方法 */
	@Override
	public final void onSearchResults(List results) {
		if (progressDialog != null) {
			this.progressDialog.dismiss();
		}

		// null gives only the spoken message; a non-null empty list matches neither branch below,
		// so nothing is shown and no countdown starts.
		if (results == null) {
			VoicePrompt.speak("没有搜索到相关结果");
		} else {
			this.results = results;
			// One result: the list is filled and a delay thread starts instead of the visible
			// countdown.
			if (this.results.size() == 1) {
				//只有一个结果：自动选择该结果
				{
					resultAdapter = new SearchAroundAdapter(this, this.results);
					resultListView.setAdapter(resultAdapter);
				}
				{
					new SearchAroundDelayThread(this).start();
				}
			} else if (this.results.size() > 1) {
				{
					//显示倒计时提示框
					timeAlertLayout.setVisibility(View.VISIBLE);
					
					// The label names the first result, e.g. with two results the first one's name
					// replaces XXXXX.
					String str = getString(R.string.auto_search).replace("XXXXX" , ((PoiInfo) this.results.get(0)).name);
					// The spoken prefix always says 20 seconds, whatever countdownSeconds holds.
					VoicePrompt.speak("20秒后"+str);
					resultAdapter = new SearchAroundAdapter(this, results);
					resultListView.setAdapter(resultAdapter);
					selectedText.setText(str);
				}
				{	//开始倒计时
					new SearchAroundCountdownThread(this).start();
				}
			}
		}
	}
	
	/**
	 * results must be non-null and non-empty here, since get(0) is read once navigation is still
	 * allowed.
	 */
	public static void autoNavigateFirst(SearchByArourdActivity activity) {
		if(!activity.navigationCancelled) {
			activity.navigateToPark((PoiInfo) activity.results.get(0));
		}
	}
}
