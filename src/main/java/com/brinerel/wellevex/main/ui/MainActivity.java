/*
 * Hosts the home map screen: it builds the AMap view, wires up location, reverse geocoding,
 * district search and voice input, and sends taps on the search box and bottom tabs to other
 * activities. Location arrives through callbacks. onPointLocated stores the fix in
 * WelleVexApplication and starts a reverse geocode, whose city result updates the city label and
 * the session id. onLatLngLocated keeps the LatLng that other classes read through the static
 * getters. A city picked in NewSearchCityActivity comes back through onActivityResult, which runs
 * a district search whose first hit recenters the map.
 */
package com.brinerel.wellevex.main.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.district.NewSearchCityActivity;
import com.brinerel.wellevex.business.my.ui.MyActivity;
import com.brinerel.wellevex.business.notice_event.NoticeAndEventActivity;
import com.brinerel.wellevex.business.park.ui.ParkActivity;
import com.brinerel.wellevex.business.park.ui.SearchByArourdActivity;
import com.brinerel.wellevex.business.service.ServiceActivity;
import com.brinerel.wellevex.main.GetGpsService;
import com.brinerel.wellevex.main.KeepAppOnService;
import com.brinerel.wellevex.util.SharedPreferencesUtil;

import wellevex.ActionSheetPopup;
import wellevex.PushSwitch;
import wellevex.Constants;
import wellevex.VoicePrompt;
import wellevex.DistrictListener;
import wellevex.GeocodeSearcher;
import wellevex.GeoPoint;
import wellevex.BackCountResetThread;
import wellevex.VoiceInputHelper;
import wellevex.VoiceResultListener;
import wellevex.LogTag;
import wellevex.MainHandler;
import wellevex.UpdateCheckThread;
import wellevex.ScopeItemClickListener;
import wellevex.RegeocodeListener;
import wellevex.ParkingMarkerLogic;
import wellevex.RouteCallback;
import wellevex.RouteSearchHelper;
import wellevex.ToastUtil;

/** 应用程序-核心程序类(当前屏) */
public class MainActivity extends Activity implements View.OnClickListener,DistrictSearch.OnDistrictSearchListener, DistrictListener,RegeocodeListener,RouteCallback,VoiceResultListener  {
	private final static LogTag logger = new LogTag(MainActivity.class.getSimpleName());
	private Context context;
	private MapView mapView;
	private TextView positionText;// 地址
	private TextView cityText;// 城市
	private TextView searchText;// 搜索输入框
	private TextView voiceInputText;
	private LinearLayout locationButton, changeCityLayout;
	private RelativeLayout mapLayout, parkLayout,eventLayout, myLayout;
	/**
	 * Set only by onLatLngLocated and read elsewhere through getCurrentLatLng; null until that
	 * callback first runs.
	 */
	private LatLng currentLatLng;
	/**
	 * Set by onPointLocated; while it is null, searchNearby does nothing.
	 */
	private LatLonPoint currentPoint;
	private ParkingMarkerLogic mapHelper;
	private VoiceInputHelper voiceHelper;// 语音录入
	private RouteSearchHelper locationHelper = null;
	private boolean firstLocate = true;// 判断是否第一次进入手机定位
	/**
	 * Zero means the next back press only warns; any higher value makes the next press leave the
	 * app.
	 */
	private int backPressCount = 0;// 两次返回键退出程序
	

	public static LogTag getLogger() {
		return logger;
	}

	/**
	 * Static accessors let helper classes such as MainHandler and ScopeItemClickListener reach
	 * private state without holding fields of their own.
	 */
	public static ParkingMarkerLogic getMapHelper(MainActivity activity) {
		return activity.mapHelper;
	}
	
	public static LatLng getCurrentLatLng(MainActivity activity) {
		return activity.currentLatLng;
	}

	/**
	 * Sets the counter to zero whatever count is passed, so the next back press in onKeyDown shows
	 * the toast again instead of leaving.
	 */
	public static void resetBackPressCount(MainActivity activity, int count) {
		activity.backPressCount = 0;
	}

	/**
	 * Built during field initialisation, so it exists before onCreate runs and getHandler can
	 * return it from then on.
	 */
	private Handler handler = new MainHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if a feature is
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setContentView(R.layout.main);
		
		WelleVexApplication.addActivity(this);
		System.gc();
		context = this;
		VoicePrompt.speak("请告诉我您要去的地方!");
		voiceHelper = new VoiceInputHelper(this);
		voiceHelper.init();
		voiceHelper.setCallback(this);
		voiceHelper.useDialog = true;
		
		mapView = (MapView) this.findViewById(R.id.map);
		
		positionText = (TextView) this.findViewById(R.id.loaction_txt);
		locationButton = (LinearLayout) this.findViewById(R.id.lly_location_btn);
		locationButton.setOnClickListener(this);
		
		// mapView.onCreate runs before the helpers below receive the view and its map from
		// mapView.getMap().
		mapView.onCreate(savedInstanceState);
		locationHelper = new RouteSearchHelper(context, this);
		locationHelper.initMap(context, this,  mapView);
		locationHelper.setCallback(this);
	
		mapHelper = new ParkingMarkerLogic(); 
		mapHelper.init(this, mapView.getMap());
		
		// 更换城市
		changeCityLayout = (LinearLayout) this.findViewById(R.id.lly_change_city);
		cityText = (TextView) this.findViewById(R.id.txt_which_city);
		changeCityLayout.setOnClickListener(this);
		// 点击搜索
		searchText = (TextView) this.findViewById(R.id.search_txt);
		searchText.setOnClickListener(this);
		// 地图
		mapLayout = (RelativeLayout) this.findViewById(R.id.map_layout);
		mapLayout.setOnClickListener(this);
		// 车位
		parkLayout = (RelativeLayout) this.findViewById(R.id.park_layout);
		parkLayout.setOnClickListener(this);
		// 活动
		eventLayout = (RelativeLayout) this.findViewById(R.id.event_layout);
		eventLayout.setOnClickListener(this);
		// 我的账务
		myLayout = (RelativeLayout) this.findViewById(R.id.my_layout);
		myLayout.setOnClickListener(this);
		// 语音输入
		voiceInputText = (TextView) this.findViewById(R.id.txt_input_by_voice);
		voiceInputText.setOnClickListener(this);

		// The saved "isReciveNewMsg" flag decides whether PushSwitch starts or stops on create;
		// onDestroy always stops it.
		if(SharedPreferencesUtil.getInstance(context).readBoolFromSharedPreferences("isReciveNewMsg")){
			PushSwitch.start(context);
		}else{
			PushSwitch.stop(context);
		}
		// Handles the starting intent the same way onNewIntent handles later ones; searchNearby
		// only acts once currentPoint has been set.
		this.handleIntent(this.getIntent());
		
		// Until a location fix or a city choice arrives, the map opens on a fixed point at zoom 15
		// and the city label and session id start as 包头市; onRegeocodeSearched and onActivityResult
		// overwrite both later.
		moveCamera(40.658168, 109.840405);
		cityText.setText("包头市");
		WelleVexApplication.setSessionId("包头市");
	}



	@Override
	public void onResume() {
		// 启动测试GPS服务
		startService(new Intent(this, GetGpsService.class));
		// 关闭后台默认开启的服务
		stopService(new Intent(this, KeepAppOnService.class));
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		// 开启后台服务，默认保持程序在后台
		startService(new Intent(this, KeepAppOnService.class));
		// 关闭测试GPS服务
		stopService(new Intent(this, GetGpsService.class));
		super.onPause();
		mapView.onPause();
		// Location updates stop on pause; mapView.onResume activates them again.
		locationHelper.deactivate();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		PushSwitch.stop(context);
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.lly_location_btn:// 定位
			VoicePrompt.stop();
			// int_scopes holds the values and scopes holds the labels the popup shows; the
			// listener receives the int array along with this activity.
			int[] scopes = this.getResources().getIntArray(R.array.int_scopes);
			String[] scopeStrings = this.getResources().getStringArray(R.array.scopes);
			ActionSheetPopup popup = new ActionSheetPopup(this, v, this.getString(R.string.select_scopes), scopeStrings);
			popup.show();
			popup.setOnItemClickListener(new ScopeItemClickListener(this, scopes)) ;
			break;
		case R.id.search_txt:// 搜索
			this.launch(SearchActivity.class);
			break;
		// change city
		case R.id.lly_change_city:
			Intent intent = new Intent(context, NewSearchCityActivity.class);
			// Request code 23 must match the check in onActivityResult.
			startActivityForResult(intent, 23);
			break;
		case R.id.txt_input_by_voice:// 语音输入
			VoicePrompt.stop();
			voiceHelper.resetState();
			voiceHelper.start();
			break;
		case R.id.park_layout:
			this.launch(ParkActivity.class);
			break;
		case R.id.event_layout:
			this.launch(NoticeAndEventActivity.class);
			break;
		case R.id.map_layout:
			this.launch(ServiceActivity.class);
			break;
		case R.id.my_layout:
			this.launch(MyActivity.class);
			break;
		default:
			break;
		}
	}
	

	
	// 手机详细位置
	@Override
	public final void onAddressResult(final String address) {
		// The shown text is the your_position_is string with the address appended.
		String positionString = context.getText(R.string.your_position_is).toString();
		positionText.setText(positionString + address);

		// The shared location is only created in onPointLocated, so an address that arrives before
		// any fix is shown but not stored.
		if (WelleVexApplication.getLocation() != null) {
			WelleVexApplication.getLocation().address = address;
		} 
	}

	// 获取当前位置的坐标经纬度点
	@Override
	public final void onPointLocated(LatLonPoint point) {
		this.currentPoint = point;
		// Reverse geocoding answers asynchronously in onRegeocodeSearched, which updates the city
		// label and the session id.
		GeocodeSearcher geocodeSearcher = new GeocodeSearcher(context);
		geocodeSearcher.setRegeocodeListener(this);
		geocodeSearcher.searchAddress(point);
		
		// The first fix creates the shared GeoPoint; later fixes overwrite its latitude and
		// longitude in place.
		if (WelleVexApplication.getLocation() == null) {
			WelleVexApplication.setLocation(new GeoPoint(point.getLatitude(), point.getLongitude()));
		} else {
			WelleVexApplication.getLocation().latitude = point.getLatitude();
			WelleVexApplication.getLocation().longitude = point.getLongitude();
		}
		
		// UpdateCheckThread is started only for the first fix. The flag is cleared after the check,
		// so later fixes update the data source and the address but never start a second thread.
		if(firstLocate){
			UpdateCheckThread thread = new UpdateCheckThread(this);
			thread.start();
		}
		firstLocate = false;
	}
	
	// 获取当前位置的经纬度
	@Override
	public final void onLatLngLocated(LatLng latlng){
		this.currentLatLng = latlng;

	}

	// 解析语音返回
	@Override
	public final void onVoiceResult(String result) {
		// Removes every full-width full stop, so a recognised phrase such as 人民公园。 is searched as
		// 人民公园.
		String search = result.replace("。", "");
		voiceHelper.stop();
		Intent intent = new Intent(MainActivity.this, SearchByArourdActivity.class);
		intent.putExtra("search", search);
		MainActivity.this.startActivity(intent);
	}



	private void launch(Class activityClass) {
		// Every navigation through launch stops the voice prompt before the next screen opens.
		VoicePrompt.stop();
		Intent intent = new Intent(this, activityClass);
		this.startActivity(intent);
	}
	
	/** 搜索周边 */
	public static void searchNearbyFrom(MainActivity activity){
		activity.searchNearby();
	}
	
	/**
	 * Does nothing until onPointLocated has stored a fix in currentPoint. Markers are cleared
	 * before the new center is drawn, and the camera then zooms to 15.
	 */
	private void searchNearby() {
		if(mapHelper != null && currentPoint != null) {
			mapHelper.clear();
			mapHelper.showSearchCenter("", currentPoint.getLatitude(), currentPoint.getLongitude(), 2);
			locationHelper.moveCameraTo(15.0F, currentPoint.getLatitude(),currentPoint.getLongitude());
		}
	}


	public static Handler getHandler(MainActivity activity) {
		return activity.handler;
	}
	
	// 点击两次返回键退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// First press: the count becomes 1, a toast asks for another press, and a
			// BackCountResetThread is started with this activity.
			if(backPressCount == 0){
				backPressCount++;
				ToastUtil.show(context,  this.getString(R.string.repress_to_back));
				BackCountResetThread thread = new BackCountResetThread(this);
				thread.start();
			}else if(backPressCount > 0 ){
				// 两次退出程序
				if(!VoicePrompt.isReady()){
					VoicePrompt.stop();
				}
				// While the count is above zero, exitApp runs and the home screen is brought to
				// the front instead of this activity being finished.
				Constants.exitApp();
				Intent intent = new Intent();
				intent.setAction("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.HOME");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.startActivity(intent);
			}
			// Both back-press branches consume the event, so the default back handling never
			// finishes the activity.
			return true;
		} else if(keyCode == KeyEvent.KEYCODE_HOME){
			// 直接退出程序
			if(!VoicePrompt.isReady()){
				VoicePrompt.stop();
			}
			// This branch opens the launcher the same way but does not call exitApp, and it still
			// passes the key on to super.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.HOME");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/** 搜索结束，需要更新地图标记*/
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}
	
	private void handleIntent(Intent intent) {
		String type = intent.getStringExtra("navigateOver");
		// Only the exact extra value navigateOver triggers searchNearby; null, empty or any other
		// value is ignored.
		if(type != null && !type.equals("") && type.equals("navigateOver")){
			this.searchNearby();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
			// The chosen city is read from the session id; the data intent is not read.
			String cityString = WelleVexApplication.getSessionId();
				if(cityString != null){
					// For these four municipalities only the text before 市辖区 is kept, so 北京市市辖区
					// becomes 北京市; a name without that suffix passes through unchanged.
					if(cityString.startsWith("北京") || cityString.startsWith("天津") || cityString.startsWith("重庆") || cityString.startsWith("上海")){
						String city = cityString.split("市辖区")[0];
						cityText.setText(city);
					}else{
						cityText.setText(cityString);
					}
				
					// An empty city name skips the district search.
					if(cityText.getText() != null && !cityText.getText().toString().equals("")){
						DistrictSearch search = new DistrictSearch(this);
						// Searches the city name at district level, page 0 with a page size of 20;
						// the answer arrives asynchronously in onDistrictSearched.
						DistrictSearchQuery query = new DistrictSearchQuery(cityText.getText().toString(), "district", 0, false,20);
						search.setQuery(query);
						search.setOnDistrictSearchListener(this);
						search.searchDistrictAnsy();
					}
				}
		} 
	}

	@Override
	public void onDistrictSearched(DistrictResult result) {
		// An exception thrown while reading the result is caught and dropped, and an empty
		// district list is skipped; either way the map stays where it was.
		try {
			if (result != null) {
				if (result.getDistrict() != null && result.getDistrict().size() != 0) {
					// Only the first matching district is used; its center moves the camera and is
					// searched around with radius 1, while searchNearby uses radius 2.
					LatLonPoint point = result.getDistrict().get(0).getCenter();
					moveCamera(point.getLatitude(), point.getLongitude());
					mapHelper.showSearchCenter("", point.getLatitude(), point.getLongitude(), 1);
				}
			}
		} catch (Exception e) {
			
		}
		
	}

	private void moveCamera(double latitude, double longitude) {
		// Zoom 15 with tilt 0 and bearing 0; moveCamera jumps straight there without animating.
		CameraPosition cp = new CameraPosition(new LatLng(latitude,longitude), 15.0F, 0, 0);
		CameraUpdate update = CameraUpdateFactory.newCameraPosition(cp);
		mapView.getMap().moveCamera(update);
	}

	@Override
	public final void onRegeocodeSearched(RegeocodeResult result) {
		if(result != null){
			// A null city leaves the label and the session id as they were, including the 包头市
			// defaults set in onCreate.
			String city = result.getRegeocodeAddress().getCity();
			if(city != null){
				cityText.setText(city);
				WelleVexApplication.setSessionId(city);
			}
		} 
	}

}
