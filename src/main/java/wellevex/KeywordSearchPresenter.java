/*
 * Runs an asynchronous place search and converts its results: search() builds and fires the query
 * with this object as callback, and onPoiSearched turns each hit into a PoiInfo for the listener
 * set beforehand.
 */
package wellevex;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the places of a city by keyword (AMap POI search, first page of 20, as RouteMapHelper
 * does) and hands them to the listener as PoiInfo, or null when the search finds none or fails.
 */
public final class KeywordSearchPresenter implements PoiSearch.OnPoiSearchListener {
	private final Context context;
	private KeywordSearchListener listener;

	public KeywordSearchPresenter(Context context) {
		this.context = context;
	}

	public final void setListener(KeywordSearchListener listener) {
		this.listener = listener;
	}

	public final void search(String keyword, String city) {
		PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
		query.setPageNum(0);
		query.setPageSize(20);
		// Each call makes its own PoiSearch, so overlapping searches each report to the same
		// listener on their own.
		PoiSearch poiSearch = new PoiSearch(this.context, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		List results = null;
		// rcode 0 means success; a failed search or an empty hit list leaves results null rather
		// than an empty list.
		if (rcode == 0 && result != null && result.getPois() != null && result.getPois().size() > 0) {
			results = new ArrayList();
			for (Object item : result.getPois()) {
				PoiItem poi = (PoiItem) item;
				PoiInfo info = new PoiInfo();
				// The POI's title becomes the name and its snippet the address.
				info.name = poi.getTitle();
				info.address = poi.getSnippet();
				LatLonPoint point = poi.getLatLonPoint();
				info.latitude = point.getLatitude();
				info.longitude = point.getLongitude();
				results.add(info);
			}
		}
		// A result that arrives while no listener is set is dropped.
		if (this.listener != null) {
			this.listener.onSearchResults(results);
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rcode) {
	}
}
