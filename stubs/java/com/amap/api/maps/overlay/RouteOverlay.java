// Part of the stand-in for AMap's route overlays (com.amap.api.maps.overlay): what the bus, drive
// and walk overlays share. Nothing is drawn: the route shows as a start and an end marker on the map.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

public class RouteOverlay {
    private final AMap map;
    private final LatLonPoint start;
    private final LatLonPoint target;
    private Marker startMarker;
    private Marker endMarker;

    RouteOverlay(Context context, AMap map, LatLonPoint start, LatLonPoint target) {
        this.map = map;
        this.start = start;
        this.target = target;
    }

    /**
     * Only start and end markers here; the real overlay also draws the path as lines.
     */
    public void addToMap() {
        startMarker = map.addMarker(new MarkerOptions().position(new LatLng(start.getLatitude(), start.getLongitude()))
                .title("起点").icon(BitmapDescriptorFactory.defaultMarker(120f)));
        endMarker = map.addMarker(new MarkerOptions().position(new LatLng(target.getLatitude(), target.getLongitude()))
                .title("终点").icon(BitmapDescriptorFactory.defaultMarker(0f)));
    }

    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            endMarker.remove();
        }
        startMarker = null;
        endMarker = null;
    }

    /** Centres the camera between start and end, at the largest zoom that shows both on a phone screen. */
    public void zoomToSpan() {
        double span = Math.max(Math.abs(start.getLatitude() - target.getLatitude()),
                Math.abs(start.getLongitude() - target.getLongitude()));
        float zoom = span <= 0 ? 17f : (float) Math.min(17, Math.floor(Math.log(360.0 * 320 / 256 / span) / Math.log(2)));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((start.getLatitude() + target.getLatitude()) / 2,
                (start.getLongitude() + target.getLongitude()) / 2), zoom));
    }
}
