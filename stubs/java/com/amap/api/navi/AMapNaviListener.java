// Stand-in for AMap's AMapNaviListener (com.amap.api.navi): what AMapNavi tells the app.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;

/**
 * Declares only a subset of the callbacks that AMap's AMapNaviListener has.
 */
public interface AMapNaviListener {
    void onInitNaviFailure();

    void onInitNaviSuccess();

    void onStartNavi(int mode);

    void onTrafficStatusUpdate();

    void onLocationChange(AMapNaviLocation location);

    void onGetNavigationText(int type, String text);

    void onEndEmulatorNavi();

    void onArriveDestination();

    void onArrivedWayPoint(int index);

    void onCalculateRouteFailure(int errorCode);

    void onCalculateRouteSuccess();

    void onReCalculateRouteForTrafficJam();

    void onReCalculateRouteForYaw();

    void onGpsOpenStatus(boolean enabled);

    void onNaviInfoUpdated(AMapNaviInfo info);
}
