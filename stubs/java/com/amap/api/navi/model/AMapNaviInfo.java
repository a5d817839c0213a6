// Stand-in for AMap's AMapNaviInfo (com.amap.api.navi.model): progress of a navigation, the
// distance (metres) left on the route.
package com.amap.api.navi.model;

public class AMapNaviInfo {
    private final int remainingDistance;

    public AMapNaviInfo(int remainingDistance) {
        this.remainingDistance = remainingDistance;
    }

    public int getRemainingDistance() {
        return remainingDistance;
    }
}
