/*
 * Drives the parking map. init registers this object as the map's marker-click listener,
 * info-window-click listener and info-window adapter, so it must run before the other methods.
 * showSearchCenter records the search centre and radius, fills the shared search request, starts a
 * SearchTask, and draws a centre marker and a radius circle. addParkingMarker turns one ParkInfo
 * into a marker with a scaled icon and a comma-joined snippet. getInfoWindow splits that snippet
 * apart again to build either the centre's or a parking lot's window.
 */
package wellevex;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.park.ParkingInfosVo;

public final class ParkingMarkerLogic implements AMap.OnInfoWindowClickListener,
		AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {

	// 根据停车场数据在地图上添加标记
	static void addParkingMarker(ParkingMarkerLogic logic, ParkInfo item) {
		new BitmapFactory.Options().inJustDecodeBounds = true;
		// Latitude and longitude arrive as strings; parseDouble throws on null or non-numeric
		// text.
		LatLng position = new LatLng(Double.parseDouble(item.getLat()),
				Double.parseDouble(item.getLng()));
		// markerOptions is one shared field that is overwritten for every marker, so it only ever
		// describes the most recently added one.
		logic.markerOptions = new MarkerOptions();
		logic.markerOptions.visible(true);
		logic.markerOptions.position(position);
		// getInfoWindow splits the snippet built next on every comma, so an address that contains
		// a comma shifts the berth fields that follow it.
		logic.markerOptions.title(item.getName());
		// snippet格式：地址,泊位数,空泊位数,类别，在getInfoWindow中按逗号拆分
		logic.markerOptions.snippet(String.valueOf(item.getAddress()) + ","
				+ item.getBerths() + "," + item.getEmpty() + ","
				+ item.getIsFree());
		ParkResourceHelper icons = logic.markerIcons;
		// The icon resource is chosen from the lot's structure type, class type and free flag.
		int iconRes = icons.getIconRes(item.getStructType(), item.getClassType(),
				item.getIsFree());
		Drawable drawable = icons.context.getResources().getDrawable(iconRes);
		if (drawable != null) {
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			// The cast expects a bitmap-backed drawable; any other drawable type throws
			// ClassCastException.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			Matrix matrix = new Matrix();
			// 图标缩放为56x46
			matrix.postScale(56.0f / width, 46.0f / height);
			// The scale factors are the target size over the intrinsic size, e.g. a 112x92 icon is
			// scaled by 0.5 and 0.5.
			Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			logic.markerOptions.icon(BitmapDescriptorFactory.fromBitmap(scaled));
		}
		// When the drawable is null, no icon is set and the marker is added with the map's default
		// icon.
		logic.map.addMarker(logic.markerOptions);
	}

	/**
	 * The listener registrations make this object the single handler for marker clicks,
	 * info-window clicks and info-window views on this map.
	 */
	public void init(Context context, AMap map) {
		this.context = context;
		this.map = map;
		locationHelper = new LocationHelper(context);
		searchRequest = new ParkDetailInfo();
		parkingListLogic = new ParkingListLogic();
		map.setOnMarkerClickListener(this);
		map.setOnInfoWindowClickListener(this);
		map.setInfoWindowAdapter(this);
	}

	/**
	 * 开始进行周边搜索
	 * 
	 * @param name
	 * @param lat
	 * @param lng
	 * @param radius
	 */
	public void showSearchCenter(String name, double lat, double lng,
			final int radius) {

		// A zero latitude or longitude is treated as no location: the method returns before
		// showing progress or starting a search.
		if (lat == 0 || lng == 0) {
			return;
		}

		// The dialog is created once and reused across searches; dismissProgressDialog hides it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setMessage(context.getString(R.string.searching));
		progressDialog.show();
		// 此处处理周边搜索半径
		this.radius = radius;
		// The centre is kept in fields so that the radius circle below is drawn around the same
		// point the request uses.
		centerLat = lat;
		centerLng = lng;
		// The request's scope is the radius, its latitude and longitude are the centre's as text,
		// and its pageSize is searchPageSize (300).
		searchRequest.scope = this.radius;
		searchRequest.latitude = Double.toString(this.centerLat);
		searchRequest.longitude = Double.toString(this.centerLng);
		searchRequest.pageSize = searchPageSize;

		// 在此执行远程异步调用
		new SearchTask(this).start();

		// 在地图上添加搜索中心
		if (name != null) {
			// The centre marker is added whenever a name is given, even an empty one, but a title
			// is set only for a non-empty name.
			MarkerOptions centerMarkerOpt = new MarkerOptions();

			if (lat != 0 && lng != 0) {
				centerLatLng = new LatLng(lat, lng);
			}
			centerMarkerOpt.position(centerLatLng);
			centerMarkerOpt.visible(true);
			centerMarkerOpt.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.location_marker));
			if (name != null && !name.equals("")) {
				centerMarkerOpt.title(name);
			}
			// searchMarker is kept so that getInfoWindow can tell the centre marker from parking
			// markers by id.
			searchMarker = map.addMarker(centerMarkerOpt);
		}
		// 按搜索半径（公里）画圆
		if (radius != 0) {
			// The radius is in kilometres and the circle takes metres, e.g. 2 becomes 2000.
			int rInMeter = radius * 1000;
			// The previous circle is removed first, so only one radius circle is tracked at a
			// time.
			if (radiusCircle != null) {
				radiusCircle.remove();
			}
			radiusCircle = map.addCircle(new CircleOptions()
					.center(new LatLng(centerLat, centerLng))
					.radius(rInMeter)
					.strokeColor(context.getResources().getColor(R.color.black))
					.fillColor(-1868521238).strokeWidth(1.0f));
		}
	}

	public void clear() {
		// AMap.clear removes every overlay on the map, including parking markers, the centre
		// marker and the circle.
		map.clear();
	}

	@Override
	public void onInfoWindowClick(Marker arg0) {
		// Clicking an open window only hides it; booking and navigation are handled by the buttons
		// inside it.
		if (arg0.isInfoWindowShown()) {
			arg0.hideInfoWindow();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		marker.showInfoWindow();// 点击marker之后 收起当前infowindow 显示点击的marker

		// Returning false leaves the map's default marker-click handling in effect after the
		// window is shown.
		return false;
	}

	/*
	 * 方法必须重写
	 */
	@Override
	public View getInfoContents(Marker arg0) {
		// Returning null here means the map uses the full view from getInfoWindow, which is built
		// for both the centre marker and parking markers.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		// 搜索中心InfoWindow 点击事件
		if (searchMarker != null && marker.getId() == searchMarker.getId()) {
			infoWindow = inflater.inflate(
					R.layout.map_maker_infowindow_search_center, null);
			TextView txtAddressText = (TextView) infoWindow
					.findViewById(R.id.search_center_title);
			TextView btnNavigate = (TextView) infoWindow
					.findViewById(R.id.search_center_navigate);
			String centerName = marker.getTitle();
			if (centerName != null && !centerName.equals("")) {
				txtAddressText.setText(centerName);
			}
			// The navigation target is the centre marker's own position, passed on as text.
			LatLng selfLocation = marker.getPosition();
			final String dlat = Double.toString(selfLocation.latitude);
			final String dlng = Double.toString(selfLocation.longitude);
			// 点击导航，跳转至导航页面
			btnNavigate.setOnClickListener(new SearchCenterNavigateClickListener(this,
					dlat, dlng));
		}
		// 标记点InfoWindow 点击事件
		else {

			infoWindow = inflater.inflate(R.layout.map_maker_infowindow, null);
			String title = marker.getTitle();
			TextView txtTitle = (TextView) infoWindow.findViewById(R.id.title);
			TextView txtSnippet = (TextView) infoWindow
					.findViewById(R.id.snippet);
			TextView txtSnippet_berth = (TextView) infoWindow
					.findViewById(R.id.snippet_berth);
			TextView btnBook = (TextView) infoWindow
					.findViewById(R.id.btn_map_book);
			TextView btnNavigate = (TextView) infoWindow
					.findViewById(R.id.btn_map_navigate);
			if (title != null) {
				// 修改标题内容颜色
				SpannableString spanTitle = new SpannableString(title);
				ForegroundColorSpan spanColor = new ForegroundColorSpan(
						Color.BLACK);
				spanTitle.setSpan(spanColor, 0, spanTitle.length(), 0);
				txtTitle.setTextSize(15);
				txtTitle.setText(spanTitle);
			} else {
				txtTitle.setText("");
			}
			String infoString = marker.getSnippet();
			String address = null;
			String[] infoArray = null;
			// A missing or empty snippet leaves address and infoArray null, so the address line is
			// cleared and the berth line is not changed.
			if (infoString == null || "".equals(infoString)) {

			} else {
				// Index 0 is the address, 1 the berth count and 2 the empty-berth count, in the
				// order addParkingMarker writes them.
				infoArray = infoString.split(",");
				address = infoArray[0];
			}
			if (address != null) {
				SpannableString spanSnippet = new SpannableString(infoString);
				spanSnippet.setSpan(
						new ForegroundColorSpan(Color.GRAY), 0,
						spanSnippet.length(), 0);
				txtSnippet.setText(context.getString(R.string.address)
						+ address);
			} else {
				txtSnippet.setText("");
			}
			// An empty-berth value of "-1" shows only the berth count. Any other third field shows
			// both, e.g. snippet "A,50,12,1" gives berths 50 and empty 12, separated by a tab.
			if (infoArray != null && infoArray.length > 2 && infoArray[2] != null
					&& infoArray[2].equals("-1")) {
				txtSnippet_berth.setText(context
						.getString(R.string.parkDetail_berthCount)
						+ infoArray[1]);
			} else if (infoArray != null && infoArray.length > 2 && infoArray[2] != null) {
				txtSnippet_berth.setText(context
						.getString(R.string.parkDetail_berthCount)
						+ infoArray[1]
						+ "\t"
						+ context.getString(R.string.emptyberth)
						+ infoArray[2]);
			}

			// One listener serves both buttons; it receives the marker title and the address
			// parsed from the snippet.
			InfoWindowClickListener infoClick = new InfoWindowClickListener(
					this, title, address);
			btnBook.setOnClickListener(infoClick);
			btnNavigate.setOnClickListener(infoClick);
		}

		return infoWindow;
	}

	/**
	 * Static helper that does nothing when no search has created the dialog yet.
	 */
	static void dismissProgressDialog(ParkingMarkerLogic logic) {
		if (logic.progressDialog != null) {
			logic.progressDialog.dismiss();
		}
	}

	public void setMapListener(MapListener listener) {
		this.mapListener = listener;
	}

	Context context;
	RouteNavigateHelper navigator;
	AMap map;
	private Marker searchMarker;
	LogTag logger = new LogTag("AddParkingMarksLogic");
	ParkingInfosVo parkingInfos = new ParkingInfosVo();
	public MarkerOptions markerOptions;
	LocationHelper locationHelper;
	Location location;
	ParkDataHolder parkingState = new ParkDataHolder();
	private LatLng centerLatLng = null;
	/**
	 * A single request object is reused, and each showSearchCenter call overwrites its scope,
	 * position and page size.
	 */
	ParkDetailInfo searchRequest;
	ParkingListLogic parkingListLogic;
	ParkResourceHelper markerIcons = new ParkResourceHelper();
	ProgressDialog progressDialog = null;
	MapListener mapListener;
	/**
	 * Used as the request page size for every nearby search.
	 */
	private int searchPageSize = 300;

	private Circle radiusCircle;
	/**
	 * Kilometres, as passed to showSearchCenter.
	 */
	private int radius;
	Handler handler = new NearbyParkHandler(this);
	private double centerLat;
	private double centerLng;

}
