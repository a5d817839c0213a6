// Stand-in for AMap's PoiSearch (com.amap.api.services.poisearch): keyword search over the POIs of
// the stand-in's place table (PlaceTable): places whose name holds the keyword, in the given city
// (any city when none is given), one page at a time. The answer comes on the main looper, code 0.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        final String keyword;
        /**
         * searchPOIAsyn never reads the category, whereas AMap's search filters by POI type.
         */
        final String category;
        final String city;
        int pageNum;
        int pageSize = 20;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> matches = new ArrayList<PoiItem>();
        PlaceTable.Place city = query.city == null || query.city.length() == 0 ? null : PlaceTable.cityOf(PlaceTable.byName(query.city));
        boolean cityKnown = query.city == null || query.city.length() == 0 || city != null;
        if (query.keyword != null && query.keyword.trim().length() > 0 && cityKnown) {
            for (PlaceTable.Place place : PlaceTable.all()) {
                if (PlaceTable.POI.equals(place.level) && place.name.contains(query.keyword.trim())
                        && (city == null || PlaceTable.cityOf(place) == city)) {
                    matches.add(new PoiItem(place.point(),
                            place.name, place.parent + place.extra));
                }
            }
        }
        int from = Math.min(matches.size(), query.pageNum * query.pageSize);
        int to = Math.min(matches.size(), from + query.pageSize);
        final PoiResult result = new PoiResult(query, new ArrayList<PoiItem>(matches.subList(from, to)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 0);
                }
            }
        });
    }
}
