// Stand-in for AMap's LatLonPoint (com.amap.api.services.core): a point of the search services.
// The no-arg constructor and public fields let the app's JsonUtil fill it from stored JSON.
package com.amap.api.services.core;

public class LatLonPoint {
    public double mLatitude;
    public double mLongitude;

    public LatLonPoint() {
    }

    public LatLonPoint(double latitude, double longitude) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    @Override
    public String toString() {
        return mLatitude + "," + mLongitude;
    }
}
