/*
 * Wraps an AMap DistrictSearch: the constructor registers this object as its listener, search sets
 * a new query and starts it asynchronously, and each result goes to whichever DistrictListener is
 * set when it arrives.
 */
package wellevex;

import android.content.Context;

import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

/** Runs one district query and hands its result to the listener. */
public final class DistrictSearcher implements DistrictSearch.OnDistrictSearchListener {
	private final DistrictSearch districtSearch;
	private DistrictListener listener;

	public DistrictSearcher(Context context) {
		districtSearch = new DistrictSearch(context);
		districtSearch.setOnDistrictSearchListener(this);
	}

	public void setDistrictListener(DistrictListener listener) {
		this.listener = listener;
	}

	public void search(String keywords, String level, int page, boolean showChild) {
		// The last argument is the page size, 20 districts per page.
		districtSearch.setQuery(new DistrictSearchQuery(keywords, level, page, showChild, 20));
		districtSearch.searchDistrictAnsy();
	}

	@Override
	public void onDistrictSearched(DistrictResult result) {
		// With no listener set, the result is dropped.
		if (listener != null) {
			listener.onDistrictSearched(result);
		}
	}
}
