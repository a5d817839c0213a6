package wellevex;

import com.amap.api.services.geocoder.RegeocodeResult;

/** Receives GeocodeSearcher's reverse geocode; a null result means no city was found. */
public interface RegeocodeListener {
	/**
	 * Implementations must handle a null result.
	 */
	public void onRegeocodeSearched(RegeocodeResult result);
}
