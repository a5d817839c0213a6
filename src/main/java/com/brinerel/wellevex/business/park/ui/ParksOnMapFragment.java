/*
 * Shows a map centred on the point given in the fragment arguments and has a ParkingMarkerLogic
 * draw the search center for the current scope. When that logic calls back through onUpdated, the
 * fragment shows an alert box with a voice prompt and starts a countdown thread before
 * auto-navigation. The handler, countdown thread and close listener are each built with this
 * fragment and reach its private countdown, alert views and autoNavigateEnabled flag through the
 * static accessors. The flag starts true, and touching the map, clicking it, pausing or closing
 * the alert clears it; no method here sets it back.
 */
package com.brinerel.wellevex.business.park.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapTouchListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.brinerel.wellevex.R;

import wellevex.ActionCallback;
import wellevex.VoicePrompt;
import wellevex.MapListener;
import wellevex.ParkingMarkerLogic;
import wellevex.ParksOnMapCloseListener;
import wellevex.ParksOnMapCountdownThread;
import wellevex.ParksOnMapHandler;
import wellevex.ToastUtil;

/**
 * ParksOnMapFragment 地图搜索页
 */
public class ParksOnMapFragment extends Fragment implements OnMapClickListener,OnMapTouchListener,MapListener{
	
	/** 搜索范围 */
	private int scope = 1;
	
	/** 停车场搜索中心点名称 */
	public String searchCenterName;
	/** 停车场搜索中心点纬度 */
	private double latitude;
	/** 停车场搜索中心点经度 */
	private double longitude;
	/** 停车场搜索中心LatLng */
	private LatLng latLng;
	
	private UiSettings uiSettings;
	private MapView mapView;
	private AMap map;
	private Activity hostActivity;
	/**
	 * Created in onCreateView with this fragment as its MapListener, so its callbacks arrive in
	 * onUpdated; clear() and showSearchCenter() are called on it for every search.
	 */
	private ParkingMarkerLogic mapSearchPresenter;
	
	/** 自动导航之前显示的倒计时：时长 */
	private int countdownSeconds = 20;
	/** 倒计时线程使用的Handler */
	public Handler handler = new ParksOnMapHandler(this);
	/** 自动导航之前显示的倒计时：倒计时线程使用的间隔 */
	private int delay = 1000;
	/** 宿主Activity的回调 */
	private ActionCallback callback;
	
	/**
	 * Read by the helper classes through isAutoNavigateEnabled; cleared by onTouch, onMapClick,
	 * onPause, cancelAlert and disableAutoNavigate.
	 */
	private boolean autoNavigateEnabled = true;
	/** 自动导航提示语框 */
	private LinearLayout alertLayout;
	private TextView alertText;
	private TextView alertShowText;

	/**
	 * These static accessors expose private state to the helper classes; callback is null until
	 * onAttach receives an ActionCallback activity, and it is null again after onDetach.
	 */
	public static ActionCallback getCallback(ParksOnMapFragment parksOnMapFragment) {
		return parksOnMapFragment.callback;
	}

	public static void setCountdownSeconds(ParksOnMapFragment parksOnMapFragment, int seconds) {
		parksOnMapFragment.countdownSeconds = seconds;
	}

	public static int getCountdownSeconds(ParksOnMapFragment parksOnMapFragment) {
		return parksOnMapFragment.countdownSeconds;
	}
	
	public static LinearLayout getAlertLayout(ParksOnMapFragment parksOnMapFragment) {
		return parksOnMapFragment.alertLayout;
	}

	public static TextView getAlertText(ParksOnMapFragment parksOnMapFragment) {
		return parksOnMapFragment.alertText;
	}
	
	public static int getDelay(ParksOnMapFragment parksOnMapFragment) {
		return parksOnMapFragment.delay;
	}
	
	/**
	 * 取消自动导航（参数不起作用，总是禁用）
	 */
	public static void disableAutoNavigate(ParksOnMapFragment parksOnMapFragment,boolean isAutoNavigate){
		parksOnMapFragment.autoNavigateEnabled  = false;
	} 
	public static boolean isAutoNavigateEnabled(ParksOnMapFragment parksOnMapFragment){
		return parksOnMapFragment.autoNavigateEnabled;
	} 
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement ActionCallback leaves callback null, so getCallback may
		// return null.
		if(activity instanceof ActionCallback){
			this.callback = (ActionCallback) activity;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.parks_on_map, container, false);
		
		/** 接收参数 */
		Bundle args = getArguments();
		// getArguments must not be null here; missing lat or lng default to 0, which the check
		// below rejects, and a missing scope becomes 0 rather than the field's initial 1.
		searchCenterName = args.getString("searchCenterName");
		latitude = args.getDouble("lat",0);
		longitude = args.getDouble("lng",0);
		scope = args.getInt("scope",0);
		
		latLng = new LatLng(latitude, longitude);
		
		/** 地图初始化 */
		mapView = (MapView) rootView.findViewById(R.id.park_map); 
		// MapView needs onCreate with the saved state before getMap is used; onPause, onResume,
		// onSaveInstanceState and onDestroy below forward to it in the same way.
		mapView.onCreate(savedInstanceState);
		map = mapView.getMap();
	
		/** 地图适配 */
		uiSettings = map.getUiSettings();
		uiSettings.setScrollGesturesEnabled(true);                  // 设置地图是否可以手势滑动
		uiSettings.setScaleControlsEnabled(true);                   // 设置地图默认的比例尺是否显示
		uiSettings.setZoomControlsEnabled(true);                    // 设置地图默认的缩放按钮是否显示
		uiSettings.setCompassEnabled(true);                         // 设置地图默认的指南针是否显示
		map.setOnMapClickListener(this);                            // 设置单击地图
		map.setOnMapTouchListener(this); 
		
		/** 业务逻辑处理 */ 
		hostActivity = getActivity();
		mapSearchPresenter = new  ParkingMarkerLogic();
		mapSearchPresenter.setMapListener(this);
		mapSearchPresenter.init(hostActivity,mapView.getMap());
		
		/** 自动导航到第一个搜索结果提示框 */
		alertLayout = (LinearLayout)rootView.findViewById(R.id.lly_alert);
		// Hidden until onUpdated shows it; tapping it is handled by ParksOnMapCloseListener.
		alertLayout.setVisibility(View.GONE);
		alertLayout.setOnClickListener(new ParksOnMapCloseListener(this));
		alertText = (TextView)rootView.findViewById(R.id.txt_alert);
		alertShowText = (TextView)rootView.findViewById(R.id.txt_alert_show);
		
		// Zoom 15 with no tilt or bearing; the camera moves here even when the parameters are
		// rejected below.
		CameraPosition camPos = new CameraPosition(new LatLng(latitude, longitude),15,0f,0f);
		map.moveCamera(CameraUpdateFactory.newCameraPosition(camPos));
		
		/** 清除地图标记 */
		mapSearchPresenter.clear();
		
		/** 判断地图参数是否有误*/
		if (latitude == 0.0 || longitude == 0.0 || searchCenterName == null) {
			// A coordinate of exactly 0.0 on either axis counts as invalid, e.g. lat 0.0, lng
			// 116.4 gives the toast and no search center is drawn.
			ToastUtil.show(hostActivity,"参数有误");
		} else {
			mapSearchPresenter.showSearchCenter(searchCenterName,latitude,longitude,scope);
		}
		
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		autoNavigateEnabled = false;	//进入后台时取消自动导航
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		callback = null;
	}
	
	/**
	 * Keeps the original center and name, clears the markers and draws again with the new scope;
	 * the alert and countdown state are left as they are.
	 */
	public final void refreshSearch(int scope){
		this.scope = scope;
		mapSearchPresenter.clear();
		mapSearchPresenter.showSearchCenter(searchCenterName,latitude,longitude,this.scope);
	}
	/**
	 * Acts only while the alert is visible: it disables auto-navigation, hides the box and stops
	 * speech; if the box is hidden, nothing changes.
	 */
	public final void cancelAlert(){
		if(alertLayout.isShown()){
			autoNavigateEnabled = false;
			alertLayout.setVisibility(View.GONE);
			VoicePrompt.stop();
		}
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		//手动移动地图：取消自动导航
		autoNavigateEnabled = false;
	}
	
	@Override
	public void onMapClick(LatLng point) {
		//手动点击地图：取消自动导航
		autoNavigateEnabled = false;
	}

	@Override
	public final void onUpdated() {
	if(searchCenterName!=null){
		// The spoken prompt always says 20 seconds, while the on-screen count below uses
		// countdownSeconds.
		VoicePrompt.speak("20秒后无任何操作，将自动导航到XXXXX".replace("XXXXX",searchCenterName));
		alertShowText.setText(getString(R.string.navigate_alert).replace("XXXXX" ,searchCenterName));
		// With countdownSeconds 20 this is "20" followed by the second and after strings.
		alertText.setText(new StringBuilder(Integer.toString(countdownSeconds)).append(getString(R.string.second)).append(getString(R.string.after)).toString());
	}
		alertLayout.setVisibility(View.VISIBLE);
		new ParksOnMapCountdownThread(this).start();
	}
}
