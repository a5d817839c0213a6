// Part of the stand-in for AMap's route search (com.amap.api.services.route): what the bus, drive
// and walk paths share, a length in metres.
package com.amap.api.services.route;

public class RoutePath {
    private final float distance;

    RoutePath(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
