// Stand-in for AMap's GeocodeSearch (com.amap.api.services.geocoder): reverse geocoding computed from
// the stand-in's place table (PlaceTable): the nearest place gives the city and the address. The
// answer comes through the listener on the main looper, with code 0.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

public class GeocodeSearch {
    /** Coordinates in AMap's own system, the only one the stand-in knows. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the query's radius and coordinate type; unlike AMap, any point, however far from
     * every row, gets the nearest row's address.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        RegeocodeAddress address = null;
        if (query != null && query.point != null) {
            PlaceTable.Place nearest = PlaceTable.nearest(query.point.getLatitude(), query.point.getLongitude());
            PlaceTable.Place city = PlaceTable.cityOf(nearest);
            address = new RegeocodeAddress(city == null ? null : city.name, PlaceTable.formatAddress(nearest));
        }
        final RegeocodeResult result = new RegeocodeResult(query, address);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 0);
                }
            }
        });
    }
}
