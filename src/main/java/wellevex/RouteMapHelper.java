/*
 * Searches places by name, lets the user pick start and end from result lists, then plans a bus,
 * driving or walking route and draws it on the map. StartPointListener stores the start and calls
 * searchPoi, which either routes at once or runs an asynchronous keyword search. onPoiSearched
 * then opens a PoiListDialog whose EndPointListener stores the end and calls calculateRoute. Each
 * route callback hides the shared progress dialog, clears the map and draws the first path found.
 * Map taps can also place start and end markers; tapping a marker's info window confirms its
 * point.
 */
package wellevex;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.brinerel.wellevex.R;

import java.util.ArrayList;

public final class RouteMapHelper implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
AMap.OnMapClickListener, AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener,
RouteSearch.OnRouteSearchListener{
	
	/**
	 * Written by StartPointListener and EndPointListener. endName also decides in searchPoi
	 * whether a keyword search is needed.
	 */
	String startName;
	String endName;
	private AMap aMap;
	private MapView mapView;
	
	private Context context;
	private ProgressDialog progressDialog = null;
	private RouteSearch routeSearch;
	/**
	 * onPoiSearched compares a result's query with these two to know which end of the route the
	 * results are for.
	 */
	private PoiSearch.Query startQuery;
	private PoiSearch.Query endQuery;
	private Marker startMarker;
	private Marker endMarker;
	private BusRouteResult busResult;
	private DriveRouteResult driveResult;
	private WalkRouteResult walkResult;
	
	/**
	 * Passed unchanged into the matching route query. All start at 0, and switchToDrive is the
	 * only method here that changes one.
	 */
	private int busMode = 0;
	private int driveMode = 0;
	private int walkMode = 0;

	/**
	 * Selects the route kind in calculateRoute: 1 is bus, 2 is driving, 3 is walking. The
	 * constructor starts it at 1.
	 */
	private int routeType;
	
	/**
	 * Package-private so the point listeners can write them. They hold the endpoints later handed
	 * to calculateRoute.
	 */
	LatLonPoint startPoint = null;
	LatLonPoint endPoint = null;

	/**
	 * onMapClick tests these to decide which marker a tap places, and onInfoWindowClick clears
	 * both.
	 */
	private boolean pickingStart = false;
	private boolean pickingEnd = false;
	
	public RouteMapHelper(Context context, MapView mapView) {
		routeType = 1;
		this.context = context;
		this.mapView = mapView;
		aMap = this.mapView.getMap();
		routeSearch = new RouteSearch(context);
		// Registering this helper sends every route result back into the route callbacks below.
		routeSearch.setRouteSearchListener(this);
	}
	private static final LogTag logger = new LogTag("RouteCaculateLogic");
	/**
	 * 开始计算路线
	 */
	 public void calculateRoute(LatLonPoint from, LatLonPoint to) {
		    // The dialog opens before the request and is closed by whichever search callback
		    // answers.
		    showProgressDialog();
		    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
		    // Any routeType other than 1, 2 or 3 sends no request.
		    if (routeType == 1) {// 公交路径规划
		      RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, busMode, "包头", 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
		      routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
		    } else if (routeType == 2) {// 驾车路径规划
		      RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, driveMode, null,
		          null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		      routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		    } else if (routeType == 3) {// 步行路径规划
		      RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, walkMode);
		      routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
		    } 
		  }
	 
	

	public void switchToDrive() {
		this.routeType = 2;
		// Switching to driving also sets the driving mode to 1 instead of leaving it at its
		// default of 0.
		driveMode = 1;
	}

	
	private  void showProgressDialog() {
		// One ProgressDialog is created lazily and reused. Each call resets it to cancelable with
		// the searching message and shows it again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		    }
		progressDialog.setCancelable(true);
		progressDialog.setMessage("正在搜索");
		progressDialog.show();
	    }

	private  void dismissProgressDialog() {
		// Does nothing if no search has created the dialog yet.
		if (progressDialog != null) {
			progressDialog.dismiss();
		    }
	    }

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
		dismissProgressDialog();
		// Code 0 means success. Codes 27 and 32 show the network and key error messages, and any
		// other code is shown appended to a generic error text.
		if (errorCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				busResult = result;
				// Only the first returned path is drawn; the others stay in busResult.
				BusPath busPath =  busResult.getPaths().get(0);
				// Clearing first removes the previous route and any markers, so only the new route
				// stays on the map.
				aMap.clear();
				BusRouteOverlay routeOverlay = new BusRouteOverlay(context, aMap,
						busPath, busResult.getStartPos(),
						busResult.getTargetPos());
				routeOverlay.removeFromMap();
				routeOverlay.addToMap();
				// Moves the camera so the whole route fits on screen.
				routeOverlay.zoomToSpan();
			} else {
				ToastUtil.show(context, R.string.map_no_result);
			}
		} else if (errorCode == 27) {
			ToastUtil.show(context, R.string.map_network_error);
		} else if (errorCode == 32) {
			ToastUtil.show(context, R.string.map_key_error);
		} else {
			ToastUtil.showText(context,
					context.getString(R.string.map_other_error)
							+ errorCode);
		}
		
	}
	/**
	 * Same handling as onBusRouteSearched, using the driving result and overlay.
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		dismissProgressDialog();
		if (errorCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveResult = result;
				DrivePath drivePath = driveResult.getPaths()
						.get(0);
				aMap.clear();
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
						context, aMap, drivePath,
						driveResult.getStartPos(),
						driveResult.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
			} else {
				ToastUtil.show(context, R.string.map_no_result);
			}
		} else if (errorCode == 27) {
			ToastUtil.show(context, R.string.map_network_error);
		} else if (errorCode == 32) {
			ToastUtil.show(context, R.string.map_key_error);
		} else {
			ToastUtil.showText(context,
					context.getString(R.string.map_other_error)
							+ errorCode);
		}
	}
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int errorCode) {
		
	}
	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		// The progress dialog is closed here too, because searchPoi opens it before the place
		// search.
		dismissProgressDialog();
		if (rcode == 0) {
			if (result != null && result.getQuery() != null
					&& result.getPois() != null && result.getPois().size() > 0) {
				// A result that matches neither stored query is dropped without any message.
				if(result.getQuery().equals(startQuery)){
					final ArrayList poilist = result.getPois();
					PoiListDialog dialog = new PoiListDialog(context, poilist);
					dialog.setTitle("您要找的起点是:");
					dialog.show();
					// The callback sets the role of the pick: StartPointListener fills the start
					// and then searches the end, while EndPointListener fills the end and routes.
					// It must be set before a row is tapped, since the click listener calls it
					// without a null check.
					dialog.setCallback(new StartPointListener(this));
				}else if(result.getQuery().equals(endQuery)){
					final ArrayList poilist = result.getPois();
					PoiListDialog dialog = new PoiListDialog(context, poilist);
					dialog.setTitle("您要找的终点是:");
					dialog.show();
					dialog.setCallback(new EndPointListener(this));
				}
			} else {
				ToastUtil.show(context, R.string.map_no_result);
			}
		} else if (rcode == 27) {
			ToastUtil.show(context, R.string.map_network_error);
		} else if (rcode == 32) {
			ToastUtil.show(context, R.string.map_key_error);
		} else {
			ToastUtil.showText(context, context.getString(R.string.map_other_error)+ rcode);
		}
		
	}
	/**
	 * Same handling as onBusRouteSearched, using the walking result and overlay.
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
		dismissProgressDialog();
		if (errorCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				walkResult = result;
				WalkPath walkPath = walkResult.getPaths()
						.get(0);
				aMap.clear();
				WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
						context, aMap, walkPath,
						walkResult.getStartPos(),
						walkResult.getTargetPos());
				walkRouteOverlay.removeFromMap();
				walkRouteOverlay.addToMap();
				walkRouteOverlay.zoomToSpan();
			} else {
				ToastUtil.show(context, R.string.map_no_result);
			}
		} else if (errorCode == 27) {
			ToastUtil.show(context, R.string.map_network_error);
		} else if (errorCode == 32) {
			ToastUtil.show(context, R.string.map_key_error);
		} else {
			ToastUtil.showText(context,
					context.getString(R.string.map_other_error)
							+ errorCode);
		}
	}
	
	 @Override
	    public void onInfoWindowClick(Marker marker){
	    	pickingStart = false;
	    	pickingEnd = false;
	    	// Only the marker whose window was tapped becomes a point and is removed. Both flags
	    	// are cleared first, so later map taps place no markers.
	    	if(startMarker.equals(marker)){
	    		startPoint = PointConverter.toLatLonPoint(startMarker.getPosition());
	    		startMarker.hideInfoWindow();
	    		startMarker.remove();
	    	}else if(endMarker.equals(marker)){
	    		endPoint = PointConverter.toLatLonPoint(endMarker.getPosition());
		    	endMarker.hideInfoWindow();
	    		endMarker.remove();
	    	}
	    	
	    }
	    
	    @Override
	    public void onMapClick(LatLng point) {
	    	// Start picking wins if both flags are set; with neither set, a tap does nothing.
	    	if(pickingStart){
	    		// Anchor (0.5, 1) puts the bottom centre of the icon on the tapped point. Showing
	    		// the info window at once gives the user a window to tap, which onInfoWindowClick
	    		// handles as the confirmation.
	    		startMarker = aMap.addMarker(new MarkerOptions()
				.anchor(0.5f, 1f)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.point))
				.position(point).title("点击选择为起点")
	    		);
	    		startMarker.showInfoWindow();
	    	}else if(pickingEnd){
	    		endMarker = aMap.addMarker(new MarkerOptions()
				.anchor(0.5f, 1f)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.point))
				.position(point).title("点击选择为目的地")
				);
	    		endMarker.showInfoWindow();
	    	}
	    }
	    

	    @Override
	    public boolean onMarkerClick(final Marker marker) {
	    	if (marker.isInfoWindowShown()) {
	    		marker.hideInfoWindow();
	    	} else {
	    		marker.showInfoWindow();
	    	}
	    	
	    	// Returning true keeps the map's default handling from showing the window again.
	    	return true;
	    }
	    
	    @Override 
	    public View getInfoContents(Marker marker) {
	    	return null;
	    }
	    
	    @Override 
	    public View getInfoWindow(Marker marker) {
	    	return null;
	    }
	public void searchPoi() {
		// When an end point already exists and endName equals the fixed map label, the search is
		// skipped and the route is calculated directly. Otherwise endName is used as the search
		// keyword.
		if(endPoint != null && endName.equals("地图上的终点")){
			this.calculateRoute(startPoint,endPoint);
		}else{
			 showProgressDialog();
	    	 // endQuery is stored before searching so that onPoiSearched can recognise the reply.
	    	 // The search asks for the first page (0) of up to 20 places in one fixed city.
	    	 endQuery = new PoiSearch.Query(this.endName, "", "包头");
	    	 endQuery.setPageNum(0);
		     endQuery.setPageSize(20);
		     PoiSearch poiSearch = new PoiSearch(this.context, endQuery);
		     poiSearch.setOnPoiSearchListener(this);
		     poiSearch.searchPOIAsyn();
		}
	}
}
