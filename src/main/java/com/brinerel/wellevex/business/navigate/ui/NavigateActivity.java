/*
 * Runs driving navigation with the AMap navigation library to a destination taken from the
 * NavigateRouteVo in the launching intent. onCreate starts GPS and registers this activity and the
 * voice helper as navigation listeners. It then calls calculateRoute, which waits for a location
 * fix, showing a GPS dialog and starting a timeout thread, until one has been received. The first
 * fix in onLocationChange triggers planning, and onCalculateRouteSuccess marks the route ready and
 * starts emulator or GPS navigation. Helper handlers, threads and dialog listeners are built with
 * this activity and use its public static methods to change its state or plan again.
 */
package com.brinerel.wellevex.business.navigate.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.DrivingStrategyDialogListener;
import wellevex.GeoPoint;
import wellevex.GpsUnavailableListener;
import wellevex.LogTag;
import wellevex.NavigateGpsSettingDialogListener;
import wellevex.NavigateDelayThread;
import wellevex.NavigateMenuDialogListener;
import wellevex.NavigateHandler;
import wellevex.NavigateOptionDialogListener;
import wellevex.NavigateRouteVo;
import wellevex.NavigateSettingClickListener;
import wellevex.NavigateTimeoutThread;
import wellevex.NaviVoiceHelper;
import wellevex.ToastUtil;

import java.util.ArrayList;

public class NavigateActivity extends Activity implements AMapNaviListener, AMapNaviViewListener{

	private NavigateRouteVo routeVo;

	//目的地纬度
	private double destLat;
	//目的地经度
	private double destLng;
	//目的地名称
	private String destName;

	// 导航view相关
	private AMapNaviView naviView;
	private LinearLayout settingLayout;

	private NaviLatLng destination;

	private NaviVoiceHelper naviVoice;

	private AMap aMap;
	private ProgressDialog naviProgressDialog;
	private ProgressDialog gpsProgressDialog;
	/**
	 * Set to true on the first successful route calculation and never reset. onResume uses it to
	 * decide whether to restart navigation.
	 */
	private boolean isNaviPrepared = false;
	/**
	 * Set by the first non-null location and never reset. calculateRoute uses it to choose between
	 * waiting and planning.
	 */
	private boolean locationReceived = false;
	//首次定位成功后是否需要规划路径
	private boolean isFirstCalculate = true;

	/**
	 * Holds only the destination. No start point is passed, and the waypoint list is null.
	 */
	private ArrayList<NaviLatLng> points = new ArrayList<NaviLatLng>();
	/**
	 * Replaced through setStrategy; the new value takes effect at the next calculateRoute call.
	 */
	private int strategy = AMapNavi.DrivingDefault;

	/**
	 * Makes onCalculateRouteSuccess speak the rerouting message instead of the ready message, and
	 * is cleared there.
	 */
	private boolean isReCallNavi = false;

	//日志
	private LogTag logger = new LogTag("NavigateActivity");

	//GPS定位是否打开
	private boolean isGPSOpen = false;

	//模拟导航
	private boolean isEmulatorNavi = false;

	//导航类别选项
	private String[] navi_types;

	//导航模式选项
	private String[] navi_styles;

	/**
	 * Created during field initialisation with this activity. It is public so that helper classes
	 * can post to it.
	 */
	public Handler handler = new NavigateHandler(NavigateActivity.this);

	// 语音播报
	public static NaviVoiceHelper getNaviVoice(NavigateActivity activity) {
		return activity.naviVoice;
	}

	//导航模式
	public static void setStrategy(NavigateActivity activity, int strategy) {
		activity.strategy = strategy;
	}

	//标识是否正在重新导航
	public static void markRerouting(NavigateActivity activity, boolean status) {
		// Sets the flag that onCalculateRouteSuccess reads and then clears.
		activity.isReCallNavi = true;
	}

	//是否成功取得定位数据
	public static boolean isLocationReceived(NavigateActivity activity) {
		return activity.locationReceived;
	}

	//路线是否已经规划完成
	public static boolean isRouteReady(NavigateActivity activity) {
		return activity.isNaviPrepared;
	}

	//标识是否使用模拟导航
	public static void setEmulatorMode(NavigateActivity activity, boolean status) {
		activity.isEmulatorNavi = status;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 将本Activity添加到应用的Activity集合
		WelleVexApplication.addActivity(NavigateActivity.this);
		System.gc();

		setContentView(R.layout.navigate);

		naviView = (AMapNaviView) findViewById(R.id.navigate_map);
		// The view's lifecycle is forwarded here and in onResume, onPause, onSaveInstanceState and
		// onDestroy.
		naviView.onCreate(savedInstanceState);
		naviView.setAMapNaviViewListener(this);

		aMap = naviView.getMap();

		//打开GPS
		isGPSOpen = AMapNavi.getInstance(this).startGPS();

		// This activity and naviVoice are both registered, so both receive navigation callbacks.
		// onDestroy removes both before destroying the navigation instance.
		AMapNavi.getInstance(this).setAMapNaviListener(this);

		naviVoice= NaviVoiceHelper.getInstance(this);
		//加载语音播放
		naviVoice.init();

		//设置播报语音监听
		AMapNavi.getInstance(this).setAMapNaviListener(naviVoice);

		//设置点击监听
		settingLayout = (LinearLayout) findViewById(R.id.llayout_setting);
		settingLayout.setOnClickListener(settingClickListener);

		// These arrays become the item lists of dialogNaviTypeAdd and dialogListNaviStyleAdd.
		navi_types = getResources().getStringArray(R.array.navi_type);

		navi_styles = getResources().getStringArray(R.array.navi_style);

		// The destination's latitude and longitude travel in the endLatitude and endLongitude
		// fields of the route object. Both must parse as doubles, or onCreate throws.
		routeVo = (NavigateRouteVo) getIntent().getBundleExtra("navigateAndRouteVo").getSerializable("navigateAndRouteVo");

		destName = routeVo.getAddress();

		destLat = Double.parseDouble(routeVo.getEndLatitude());
		destLng = Double.parseDouble(routeVo.getEndLongitude());

		// 目的地
		destination = new NaviLatLng(destLat, destLng);

		// isFirstCalculate is always true at this point, so only the GPS result matters. After the
		// failure toast, a later location in onLocationChange can still start planning.
		if (isGPSOpen && isFirstCalculate) {
			//路径规划
			calculateRoute();
		} else {
			ToastUtil.show(this, "打开GPS失败");
		}
	}

	/**
	 * Assigned at construction, so it is already set when onCreate attaches it.
	 */
	View.OnClickListener settingClickListener = new NavigateSettingClickListener(NavigateActivity.this);

	public static void dialogListNaviStyleAdd(NavigateActivity activity) {
		AlertDialog.Builder builder_style = new AlertDialog.Builder(
				activity);
		builder_style.setTitle(""); //
		// setItems passes the index of the chosen style to the listener.
		builder_style.setItems(activity.navi_styles, new DrivingStrategyDialogListener(activity));
		builder_style.create().show();
	}

	public static void dialogNaviTypeAdd(NavigateActivity activity) {
		AlertDialog.Builder builder_type = new AlertDialog.Builder(
				activity);
		builder_type.setTitle(""); //
		// The listener receives the index of the chosen navigation type.
		builder_type.setItems(activity.navi_types, new NavigateOptionDialogListener(activity));
		builder_type.create().show();
	}

	public static void dialogListNaviInfoAdd(NavigateActivity activity, View view) {
		String[] navi_set_settings = new String[] {
				"导航类别", "导航模式" };
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);
		builder.setTitle(""); //
		// Two entries; the menu listener receives index 0 or 1 for the chosen entry.
		builder.setItems(navi_set_settings, new NavigateMenuDialogListener(activity));
		builder.create().show();
	}

	//路径规划
	private void calculateRoute() {
		//设定目的地点
		points.clear();
		points.add(destination);

		// Without a fix, only the GPS spinner is shown. A new NavigateTimeoutThread is started on
		// every such call.
		if (!locationReceived) {
			if (gpsProgressDialog == null) {
				gpsProgressDialog = new ProgressDialog(NavigateActivity.this);
			}
			gpsProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			gpsProgressDialog.setIndeterminate(false);
			gpsProgressDialog.setCanceledOnTouchOutside(false);
			gpsProgressDialog.setCancelable(true);
			gpsProgressDialog.setMessage("GPS定位中");
			// show() can throw when the activity window is no longer valid; the dialog is then
			// dismissed instead.
			try {
				gpsProgressDialog.show();
			} catch (Exception e) {

				this.hideGpsDialog();
			}
			//计算超时
			new NavigateTimeoutThread(NavigateActivity.this).start();
		}else {
			this.hideGpsDialog();

			// Only a false return is handled in this method. Otherwise the result arrives in
			// onCalculateRouteSuccess or onCalculateRouteFailure, which hide the dialog.
			boolean success = AMapNavi.getInstance(this).calculateDriveRoute(points, null, strategy);
			//弹出路径规划提示框
			if (naviProgressDialog == null) {
				naviProgressDialog = new ProgressDialog(NavigateActivity.this);
			}
			naviProgressDialog.setCancelable(true);
			naviProgressDialog.setCanceledOnTouchOutside(false);
			String msg = NavigateActivity.this.getString(R.string.caculating_route);
			naviProgressDialog.setMessage(msg);
			try {
				naviProgressDialog.show();
			} catch (Exception e) {

				this.hideNavigateDialog();
			}
			if (!success) {
				hideNavigateDialog();
				ToastUtil.show(NavigateActivity.this, "路线规划失败！");
			}
		}
	}

	/**
	 * 隐藏GPS定位进度框
	 * @param activity
	 */
	public static void hideGpsDialog(NavigateActivity activity) {
		activity.hideGpsDialog();
	}

	/**
	 * 隐藏GPS定位进度框
	 */
	private void hideGpsDialog() {
		if(gpsProgressDialog != null) {
			gpsProgressDialog.dismiss();
		}
	}


	/**
	 * 开始路径规划
	 * @param activity
	 */
	public static void triggerCalculateRoute(NavigateActivity activity) {
		// Goes through the same check as the first planning: without a location fix, it only shows
		// the GPS dialog again.
		activity.calculateRoute();
	}


	/**
	 * 隐藏路径规划进度框
	 */
	private void hideNavigateDialog() {
		if(naviProgressDialog != null) {
			naviProgressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {

		logger.v("This close is " + getLocalClassName() + "Activity");

		// The view is torn down first, then both listeners are removed, and only then is the
		// navigation instance destroyed.
		naviView.onDestroy();
		AMapNavi.getInstance(this).removeAMapNaviListener(naviVoice);
		AMapNavi.getInstance(this).removeAMapNaviListener(this);

		AMapNavi.getInstance(this).destroy();

		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		//停止导航
		AMapNavi.getInstance(this).stopNavi();
		this.hideGpsDialog();
		this.hideNavigateDialog();
		if (naviVoice != null) {
			naviVoice.stopSpeaking();
			naviVoice.destroy();
		}
		super.onPause();
		naviView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		naviView.onResume();
		// onPause stopped the navigation; a planned route is navigated again.
		if (isNaviPrepared) {
			AMapNavi.getInstance(this).startNavi(isEmulatorNavi ? AMapNavi.EmulatorNaviMode : AMapNavi.GPSNaviMode);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		naviView.onSaveInstanceState(outState);
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {}

	@Override
	public void onStartNavi(int type) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
		if (location != null) {
			// Set before calculateRoute is called, so that call takes the planning branch instead
			// of waiting again.
			locationReceived = true;
			//取消取GPS信息框
			this.hideGpsDialog();
			// Only the first fix plans a route; later fixes only hide the GPS dialog.
			if (isFirstCalculate) {
				//路径规划
				calculateRoute();
				isFirstCalculate = false;
			}
		}
	}

	@Override
	public void onGetNavigationText(int type, String text) {

	}

	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onArriveDestination() {
		// With a null destination name, arrival is ignored.
		if (destName != null) {
			ToastUtil.show(NavigateActivity.this,"您已经到达" + destName +
					"附近，请进入停车场，将车辆停放到预定的车位。");

			if (naviVoice != null) {
				naviVoice.stopSpeaking();
				naviVoice.speak("您已经到达" + destName +
						"附近，请进入停车场，将车辆停放到预定的车位。");

			}

			// Started after the message is shown and spoken.
			new NavigateDelayThread(NavigateActivity.this).start();
		}
	}

	@Override
	public void onArrivedWayPoint(int arg0) {}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		this.hideNavigateDialog();
		// The error code is appended as a decimal number. For example, code 2 ends the message
		// with "2".
		ToastUtil.show(this,"路线规划失败！,错误码为" + Integer.toString(errorInfo));
	}

	@Override
	public void onCalculateRouteSuccess() {
		// Lets onResume restart navigation after a pause.
		isNaviPrepared = true;
		this.hideNavigateDialog();
		if (isReCallNavi) {
			if (naviVoice != null) {
				naviVoice.stopSpeaking();
				naviVoice.speak("重新规划路径成功");
			}

			this.isReCallNavi = false;
		}else {
			if (naviVoice != null) {
				naviVoice.speak("导航准备就绪");
			}
		}

		//计算成功在开始导航
		if (isEmulatorNavi) {
			// The emulator speed is set before navigation starts in emulator mode.
			AMapNavi.getInstance(this).setEmulatorNaviSpeed(100);
			AMapNavi.getInstance(this).startNavi(
					AMapNavi.EmulatorNaviMode);
		}else {
			AMapNavi.getInstance(this).startNavi(
					AMapNavi.GPSNaviMode);
		}
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
		// Only a disabled status opens the dialog. "Set" goes to NavigateGpsSettingDialogListener
		// and the negative button goes to GpsUnavailableListener.
		if (!enabled) {
			AlertDialog.Builder builder = new AlertDialog.Builder( NavigateActivity.this);
			builder.setTitle(getString(R.string.store_hint));

			builder.setMessage( NavigateActivity.this.getString(R.string.GPS_not_open));

			builder.setPositiveButton(getString(R.string.set),
					new NavigateGpsSettingDialogListener(NavigateActivity.this));

			builder.setNegativeButton(getString(R.string.common_unconfirmed),
					new GpsUnavailableListener(NavigateActivity.this));

			builder.create();
			builder.show();
		}
	}

	@Override
	public void onNaviCancel() {
		finish();
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviinfo) {}

	@Override
	public void onNaviMapMode(int arg0) {}

	@Override
	public void onReCalculateRouteForTrafficJam() {}

	@Override
	public void onReCalculateRouteForYaw() {}

	@Override
	public void onNaviSetting() {}

	@Override
	public void onNaviTurnClick() {}

	@Override
	public void onNextRoadClick() {}

	@Override
	public void onScanViewButtonClick() {}

	//返回键退出导航
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// 清理AMapNaviView拥有的资源
			naviView.onDestroy();
			// 停止导航
			AMapNavi.getInstance(this).stopNavi();
			this.onNaviCancel();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 显示导航车辆所在位置
	 */
	public static void moveCameraToLocation(NavigateActivity activity) {
		GeoPoint geoPoint = WelleVexApplication.getLocation();

		// Nothing happens without a stored location or before the map has been obtained.
		if (geoPoint != null && activity.aMap != null) {
			// Turns the stored application location into a map camera position at zoom level 18,
			// with tilt and bearing set to 0.
			double lat = geoPoint.latitude;

			double lng = geoPoint.longitude;

			LatLng geoLatLng = new LatLng(lat, lng);
			CameraPosition cp = new CameraPosition(geoLatLng, 18, 0, 0);
			activity.aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
		}
	}

}
