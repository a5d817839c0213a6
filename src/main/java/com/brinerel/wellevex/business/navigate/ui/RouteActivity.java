/*
 * Shows on a map the route from a start point to the destination carried in the NavigateRouteVo.
 * The start comes from the route object's latitude and longitude when both are present. Otherwise
 * it comes from the first location passed to onPointLocated, while a locating dialog is shown.
 * planRoute hands both points to RouteMapHelper. The static requestCount lets only the first
 * located point after creation or a pause trigger planning, and onPause resets it.
 */
package com.brinerel.wellevex.business.navigate.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.LogTag;
import wellevex.NavigateRouteVo;
import wellevex.RouteCallback;
import wellevex.RouteCloseListener;
import wellevex.RouteMapHelper;
import wellevex.RouteSearchHelper;

/**
 * 显示起点到目的地路线的地图页面。
 */

public class RouteActivity extends Activity implements RouteCallback{

	//地图相关
	private	MapView mapView;

	//路线导航处理人
	private RouteSearchHelper routeSearch = null;
	private RouteMapHelper routeMapHelper;

	//位置数据：起始点与目的地
	private LatLonPoint currentPoint;
	private LatLonPoint startPoint;
	/**
	 * Destination coordinates are parsed from the endLatitude and endLongitude fields of the
	 * route object.
	 */
	private LatLonPoint endPoint;
	/**
	 * These boxed coordinates stay null until assigned, and planRoute unboxes them, so they must
	 * be set before it runs.
	 */
	private Double startLat;
	private Double startLng;
	private Double endLat;
	private Double endLng;
	/**
	 * True once a start point is known. onPointLocated replaces the start only while this is
	 * false.
	 */
	private boolean hasStart = false;

	private ProgressDialog locatingDialog;
	private NavigateRouteVo routeVo;
	private TextView routeText;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 将本Activity添加到应用的Activity集合
		WelleVexApplication.addActivity(RouteActivity.this);
		System.gc();

		setContentView(R.layout.basicmap_activity);

		//初始化地图
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(bundle);

		routeText = (TextView) findViewById(R.id.txt_route_navi_map);
		backLayout = (LinearLayout) findViewById(R.id.llayout_back);
		backLayout.setOnClickListener(new RouteCloseListener(RouteActivity.this));

		Intent routeIntent = this.getIntent();

		// Created before any branch runs, so onPause can always dismiss it.
		locatingDialog = new ProgressDialog(RouteActivity.this);

		routeVo = (NavigateRouteVo) routeIntent.getBundleExtra("navigateAndRouteVo").getSerializable("navigateAndRouteVo");



		routeMapHelper = new RouteMapHelper(this, mapView);

		// The search helper is given the map and this activity as its callback, which delivers
		// onPointLocated.
		routeSearch = new RouteSearchHelper(this, this);
		routeSearch.initMap(RouteActivity.this, RouteActivity.this, mapView);
		routeSearch.setCallback(RouteActivity.this);
		// With a null route object, no coordinates are parsed and no locating dialog is shown.
		if (routeVo != null) {
			endLat = Double.parseDouble(routeVo.getEndLatitude());
			endLng = Double.parseDouble(routeVo.getEndLongitude());
			if (routeVo.getLatitude() != null && routeVo.getLongitude() != null) {
				logger.d(routeVo.getLatitude());
				logger.d(routeVo.getLongitude());
				startLat = Double.parseDouble(routeVo.getLatitude());
				startLng = Double.parseDouble(routeVo.getLongitude());
				hasStart = true;
				this.planRoute();
			}else {
				// currentPoint is only set by onPointLocated, so this branch applies only if a
				// location arrived during setup.
				if (currentPoint != null) {
					logger.d("this close is first received data 1!!!");
					hasStart = true;
					startLat = currentPoint.getLatitude();
					startLng = currentPoint.getLongitude();
					this.planRoute();
				}else {
					hasStart = false;
					locatingDialog.setMessage(getString(R.string.getting_your_position));
					locatingDialog.show();
				}
			}
		}
	}

	private void planRoute() {
		if (locatingDialog != null && locatingDialog.isShowing()) {
			locatingDialog.dismiss();
		}

		// A route is drawn only when getStrategy() returns 10010; any other value only dismisses
		// the locating dialog.
		if (routeVo.getStrategy() == 10010) {
			routeText.setText(getString(R.string.route_caculate));

			// Route type 2 switches the helper to driving before calculation; other types keep the
			// helper's current mode.
			if (routeVo.getRouteType() == 2) {
				routeMapHelper.switchToDrive();
			}

			startPoint = new LatLonPoint(startLat, startLng);
			endPoint = new LatLonPoint(endLat, endLng);

			//搜索并显示路线
			routeMapHelper.calculateRoute(startPoint, endPoint);
		}

	}

	//返回
	private LinearLayout backLayout;
	private static final LogTag logger = new LogTag("RouteActivity");

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		locatingDialog.dismiss();
		routeSearch.deactivate();
		// The static counter is reset so that the first location after resuming plans a route
		// again.
		RouteActivity.requestCount = 0;
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onDestroy() {
		logger.v("This close is " + getLocalClassName() + "Activity");
		// 将本Activity从应用的Activity集合中删除
		WelleVexApplication.removeActivity(RouteActivity.this);
		System.gc();

		super.onDestroy();
		mapView.onDestroy();
	}

	private static int requestCount = 0;



	@Override
	public final void onPointLocated(LatLonPoint location) {
		// Every reported location is stored, even when it does not trigger planning.
		currentPoint = location;

		logger.d(Integer.toString(requestCount));
		// Pre-increment: the first call makes the count 1 and plans, while a second call makes it
		// 2 and is skipped.
		if(++requestCount == 1) {
			// A start taken from the route object is kept; only a missing start is filled in from
			// this location.
			if (!hasStart) {
				startLat = currentPoint.getLatitude();
				startLng = currentPoint.getLongitude();

			}
			this.planRoute();
		}


	}

	@Override
	public final void onAddressResult(String message) {}

	@Override
	public final void onLatLngLocated(LatLng location) {}
}
