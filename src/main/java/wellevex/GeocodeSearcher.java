package wellevex;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Reverse geocodes one point (radius 200 m, as RouteSearchHelper does) and hands the result to the
 * listener; a failed search hands null, which the callers read as no city.
 */
public final class GeocodeSearcher implements GeocodeSearch.OnGeocodeSearchListener {
	private final GeocodeSearch geocodeSearch;
	private RegeocodeListener listener;

	public GeocodeSearcher(Context context) {
		geocodeSearch = new GeocodeSearch(context);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}

	public void setRegeocodeListener(RegeocodeListener listener) {
		this.listener = listener;
	}

	public void searchAddress(LatLonPoint point) {
		// The radius is 200 m, and the point is read in AMap's own coordinate system.
		geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (listener != null) {
			// Only rCode 0 with an address counts. Any other code, a missing result or a missing
			// address is passed on as null.
			listener.onRegeocodeSearched(rCode == 0 && result != null && result.getRegeocodeAddress() != null
					? result : null);
		}
	}

	/**
	 * Forward geocoding is never requested, so this callback does nothing.
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}
}
