package wellevex;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/** Receives RouteSearchHelper's map centre, location fixes and their addresses. */
public interface RouteCallback {
	/** The camera's centre after a move. */
	public void onLatLngLocated(LatLng latlng);

	/** A location fix. */
	public void onPointLocated(LatLonPoint point);

	/** The address of the last fix. */
	public void onAddressResult(String address);
}
