// Stand-in for AMap's AMapNaviInfo (com.amap.api.navi.model): progress of a navigation, the
// distance (metres) and time (seconds) left on the route.
package com.amap.api.navi.model;

public class AMapNaviInfo {
    private final int remainingDistance;
    private final int remainingTime;

    public AMapNaviInfo(int remainingDistance, int remainingTime) {
        this.remainingDistance = remainingDistance;
        this.remainingTime = remainingTime;
    }

    public int getRemainingDistance() {
        return remainingDistance;
    }

    public int getRemainingTime() {
        return remainingTime;
    }
}
