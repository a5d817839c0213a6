// Stand-in for AMap's CameraUpdate (com.amap.api.maps): a change of the camera, applied by AMap.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final float zoomDelta;
    private final CameraPosition position;

    CameraUpdate(CameraPosition position, LatLng target, Float zoom, float zoomDelta) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.zoomDelta = zoomDelta;
    }

    /** The camera after this change is applied to {@code from}; zoom stays within 3..20. */
    CameraPosition applyTo(CameraPosition from) {
        if (position != null) {
            return position;
        }
        float newZoom = zoom != null ? zoom.floatValue() : from.zoom + zoomDelta;
        newZoom = Math.max(3f, Math.min(20f, newZoom));
        return new CameraPosition(target != null ? target : from.target, newZoom, from.tilt, from.bearing);
    }
}
