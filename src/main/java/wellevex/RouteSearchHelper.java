/*
 * Sets up the map with controls and a my-location layer, feeds location fixes to that layer, and
 * reverse-geocodes each fix into an address. The map calls activate and deactivate to start and
 * stop location updates. Each fix goes to onLocationChanged, which reports the point through
 * RouteCallback and starts a reverse geocode. That geocode returns in onRegeocodeSearched as
 * address text. When a camera move ends, the new centre is reported as well. initMap must run
 * first, and setCallback must run before any fix or camera move arrives.
 */
package wellevex;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brinerel.wellevex.R;

public final class RouteSearchHelper implements AMapLocationListener,AMap.OnCameraChangeListener,
LocationSource, GeocodeSearch.OnGeocodeSearchListener{
	private Context context;
	private Activity activity;
	private static final LogTag logger = new LogTag("AMapLogicImpl");
	
	//控件
	private RouteCallback callback;
	private MapView mapView;
	private AMap aMap;
	private UiSettings uiSettings;
	private ParkingMarkerLogic parkingMarkerLogic;

	/**
	 * 中心点标记
	 */
	private Marker centerMarker;
	
	private MyLocationStyle locationStyle;

	private LocationSource.OnLocationChangedListener locationListener;
	private LocationManagerProxy locationManager;
	private LatLng cameraCenter;
	public GeocodeSearch geocodeSearch;
	
	/**
	 * A single object reused for every fix and updated in place, so a reference handed out earlier
	 * sees later coordinates.
	 */
	private LatLonPoint lastPoint ;
	
	private static int sequence = 0;

	public RouteSearchHelper(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	final public void initMap(Context context , Activity activity , MapView mapView){
		this.context = context;
		this.mapView = mapView;
		this.activity = activity;
		// The setup inside this guard runs only on the first call. Later calls rebind context,
		// activity and view, then add the centre marker again.
		if (aMap == null) {
			locationStyle = new MyLocationStyle();
			aMap = this.mapView.getMap();
			uiSettings = aMap.getUiSettings();
			uiSettings.setScaleControlsEnabled(true);
			uiSettings.setZoomControlsEnabled(true);
			uiSettings.setCompassEnabled(true);

			final BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.location_marker);
			locationStyle.myLocationIcon(locationIcon);
			// zoomBy is relative: it raises the current zoom level by 15 rather than setting it to
			// 15.
			aMap.moveCamera(CameraUpdateFactory.zoomBy(15));

             //*************************下面是配置定位小蓝点的业务逻辑**********************************
			aMap.setOnCameraChangeListener(this);
			// 设置定位监听
			aMap.setLocationSource(this);
			//设置 是否可触发定位并显示定位层
			uiSettings.setMyLocationButtonEnabled(true);
			//设置为true表示展示定位小蓝点并进入定位模式
			aMap.setMyLocationEnabled(true);
			//设置定位图层样式
				aMap.setMyLocationStyle(locationStyle);

				parkingMarkerLogic = new ParkingMarkerLogic();
				// Given the context and the same map instance this helper uses.
				parkingMarkerLogic.init(context, mapView.getMap());

			// *******************以下是地理搜索的主要代码——集成搜索功能**********************************
				geocodeSearch = new GeocodeSearch(context);
				// Registering this helper sends both forward and reverse geocode replies to the
				// two callbacks below.
				geocodeSearch.setOnGeocodeSearchListener(this);
		}
		// 中心点显示mark
		centerMarker = aMap.addMarker(new MarkerOptions()
				.anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory
						.defaultMarker(240.0F)));
	}

	public void setCallback(RouteCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// The centre is stored and reported only after a move ends, not while it is in progress.
		cameraCenter = cameraPosition.target;
			callback.onLatLngLocated(cameraCenter);
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null listener means the helper is deactivated. The fix is then ignored, but the
		// callback still runs with the previous point, or with null if no fix has arrived yet.
		if (locationListener != null) {
			locationListener.onLocationChanged(amapLocation);
			if(lastPoint == null){
				 lastPoint = new LatLonPoint(
						 amapLocation.getLatitude(), amapLocation.getLongitude());
			}else{
				 lastPoint.setLatitude(amapLocation.getLatitude());
				 lastPoint.setLongitude(amapLocation.getLongitude());
			}

			// Asks for the address within a radius of 200 around the point, in AMap coordinates.
			// The reply arrives in onRegeocodeSearched.
			RegeocodeQuery query = new RegeocodeQuery(
					lastPoint, 200, GeocodeSearch.AMAP);
			geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
			
		}
		callback.onPointLocated(lastPoint);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Only the first address is used. The camera animates to it at zoom 15, and the
				// centre marker moves to the same point.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						PointConverter.toLatLng(address.getLatLonPoint()), 15));
				centerMarker.setPosition(PointConverter.toLatLng(address.getLatLonPoint()));
			} else {
				ToastUtil.show(context, R.string.map_no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(context, R.string.map_network_error);
		} else if (rCode == 32) {
			ToastUtil.show(context, R.string.map_key_error);
		} else {
			ToastUtil.showText(context,
					activity.getString(R.string.map_other_error)
							+ rCode);
		}
	}

	


	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null) {
				String addressName = "";
				if (result.getRegeocodeAddress() != null
						&& result.getRegeocodeAddress().getFormatAddress() != null) {

					// The map_beside text is appended after the formatted address.
					addressName = result.getRegeocodeAddress()
							.getFormatAddress()
							+ context.getText( R.string.map_beside);

				} else {
					// Falls back to the coordinates: latitude 30.5 and longitude 114.3 give
					// "(30.5,114.3)". It reads lastPoint at reply time, which may already hold a
					// newer fix.
					addressName = "(" + lastPoint.getLatitude() + ","
							+ lastPoint.getLongitude() + ")"; //无法获取地址描述，则将经纬度赋予
				}

				callback.onAddressResult(addressName);
			} else {
				ToastUtil.show(context, R.string.map_no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(context, R.string.map_network_error);
		} else if (rCode == 32) {
			ToastUtil.show(context, R.string.map_key_error);
		} else {
			ToastUtil.showText(context,
					activity.getString(R.string.map_other_error)
							+ rCode);
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		this.locationListener = listener;
		// Updates are requested only once. A second activate only swaps the listener. The request
		// uses the "lbs" provider, a minimum interval of 20 * 1000 = 20 000 ms and a minimum
		// distance of 15.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(activity);
			locationManager.setGpsEnable(true);
			// 定位监听
			locationManager.requestLocationData(
					"lbs", 20 * 1000, 15, this);
		}
	}
	
	@Override
	public void deactivate() {
		this.locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			// Nulling the proxy afterwards lets the next activate create and request from a fresh
			// one.
			locationManager.destroy();
		}
		locationManager = null;
	}
	
	/**
	 * Same teardown as deactivate, except that the map's location listener is kept.
	 */
	public void stopLocation(){
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}
	
	/**
	 * 移动镜头
	 */
	public void moveCameraTo(float zoom,double latitude,double longitude){
		// Does nothing before initMap has set the map.
		if (aMap != null) {
			//传入一个所需CameraPosition
			CameraPosition position = new CameraPosition(new LatLng( latitude, longitude), zoom, 0, 0);
			aMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
		}
	}

}
