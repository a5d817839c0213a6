package wellevex;

import com.amap.api.services.district.DistrictResult;

/** Receives DistrictSearcher's district query results. */
public interface DistrictListener {
	/**
	 * Gets the search result unchanged; no error code or empty result is filtered out.
	 */
	public void onDistrictSearched(DistrictResult result);
}
