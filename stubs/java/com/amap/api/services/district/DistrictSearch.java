// Stand-in for AMap's DistrictSearch (com.amap.api.services.district): finds a country, province,
// city or district of the stand-in's place table (PlaceTable) by name, with its centre and, when
// asked, its children. No match gives an empty list. The answer comes on the main looper.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;

public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores keywordsLevel, pageNum and pageSize, which AMap's search uses for level filtering
     * and paging; a result here holds at most one district.
     */
    public void searchDistrictAnsy() {
        ArrayList<DistrictItem> found = new ArrayList<DistrictItem>();
        PlaceTable.Place place = query == null ? null : PlaceTable.byName(query.keywords);
        if (place != null && !PlaceTable.POI.equals(place.level)) {
            DistrictItem item = new DistrictItem(place.name, place.level, place.point());
            if (query.showChild) {
                for (PlaceTable.Place child : PlaceTable.children(place)) {
                    if (!PlaceTable.POI.equals(child.level)) {
                        item.getSubDistrict().add(new DistrictItem(child.name, child.level, child.point()));
                    }
                }
            }
            found.add(item);
        }
        final DistrictResult result = new DistrictResult(query, found);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistrictSearched(result);
                }
            }
        });
    }
}
