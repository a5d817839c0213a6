// Stand-in for AMap's AMapNavi (com.amap.api.navi): a navigation engine, so a plain stand-in. The
// car's position comes from the host's android LocationManager (gps provider) once startGPS() is
// called. calculateDriveRoute plans from that position to the first destination: a route whose
// length is the great-circle distance times 1.3. An emulated navigation drives it at the emulator
// speed, reporting position and the distance left to the listeners in ten steps on the main looper,
// then arrival; a GPS navigation reports the distance left at its start and at each fix, and
// arrival within 50 m.
// Every callback comes on the main looper.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int DrivingDefault = 0;
    public static final int DrivingSaveMoney = 1;
    public static final int DrivingShortDistance = 2;
    public static final int DrivingNoExpressways = 3;
    public static final int DrivingFastestTime = 4;
    public static final int DrivingAvoidCongestion = 12;
    public static final int GPSNaviMode = 1;
    public static final int EmulatorNaviMode = 2;

    /** Code of onCalculateRouteFailure when there is no position or no valid destination. */
    private static final int ERROR_INVALID_POINTS = 3;
    private static final double ROAD_FACTOR = 1.3;
    private static final double ARRIVAL_METERS = 50;
    private static final int STEPS = 10;

    private static AMapNavi instance;

    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private NaviLatLng position;
    private NaviLatLng start;
    private NaviLatLng destination;
    private double routeLength;
    private int emulatorSpeed = 60;
    private int naviMode;
    private Runnable emulation;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            position = new NaviLatLng(location.getLatitude(), location.getLongitude());
            for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                listener.onLocationChange(new AMapNaviLocation(position));
            }
            gpsProgress();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** In a GPS navigation, reports the distance left from the last fix, and arrival within ARRIVAL_METERS. */
    private void gpsProgress() {
        if (naviMode == GPSNaviMode && destination != null && position != null) {
            // The distance left is the straight line from the fix times 1.3, unlike AMap, which
            // measures it along the planned route.
            double left = distance(position, destination) * ROAD_FACTOR;
            report(left);
            if (left <= ARRIVAL_METERS) {
                naviMode = 0;
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    listener.onArriveDestination();
                }
            }
        }
    }

    private AMapNavi(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    /** Starts taking fixes from the host's gps provider; false when the host has none. */
    public boolean startGPS() {
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsListener, Looper.getMainLooper());
        } catch (RuntimeException noGps) {
            return false;
        }
        final Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    gpsListener.onLocationChanged(last);
                }
            });
        }
        return true;
    }

    public void setAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Plans from the current position to the first of {@code to}; false when the request can't be taken. */
    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (to == null || to.isEmpty()) {
            return false;
        }
        // Only the first destination is used and wayPoints and strategy are ignored, unlike AMap,
        // which plans a road route through the way points by the chosen strategy.
        final NaviLatLng target = to.get(0);
        final NaviLatLng from = position;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (from == null || !valid(target)) {
                    for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                        listener.onCalculateRouteFailure(ERROR_INVALID_POINTS);
                    }
                    return;
                }
                start = from;
                destination = target;
                routeLength = distance(from, target) * ROAD_FACTOR;
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    listener.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    private static boolean valid(NaviLatLng point) {
        return point != null && Math.abs(point.getLatitude()) <= 90 && Math.abs(point.getLongitude()) <= 180
                && !(point.getLatitude() == 0 && point.getLongitude() == 0);
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        return PlaceTable.distanceMeters(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    /** Speed of an emulated navigation, km/h. */
    public void setEmulatorNaviSpeed(int speed) {
        if (speed > 0) {
            emulatorSpeed = speed;
        }
    }

    public boolean startNavi(final int mode) {
        if (destination == null) {
            return false;
        }
        stopNavi();
        naviMode = mode;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    listener.onStartNavi(mode);
                    // This opening line is the only navigation text this stub gives, unlike AMap,
                    // which sends guidance all along the route.
                    listener.onGetNavigationText(1, "开始导航，全程" + Math.round(routeLength) + "米");
                }
                gpsProgress();
            }
        });
        if (mode == EmulatorNaviMode) {
            final double metersPerSecond = emulatorSpeed / 3.6;
            final long stepMillis = Math.max(1, Math.round(routeLength / metersPerSecond * 1000 / STEPS));
            emulation = new Runnable() {
                private int step;

                @Override
                public void run() {
                    step++;
                    double done = (double) step / STEPS;
                    // The emulated car moves along the straight line from start to destination,
                    // unlike AMap, which drives the planned roads.
                    NaviLatLng at = new NaviLatLng(start.getLatitude() + (destination.getLatitude() - start.getLatitude()) * done,
                            start.getLongitude() + (destination.getLongitude() - start.getLongitude()) * done);
                    for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                        listener.onLocationChange(new AMapNaviLocation(at));
                    }
                    report(routeLength * (1 - done));
                    if (step < STEPS) {
                        mainHandler.postDelayed(this, stepMillis);
                        return;
                    }
                    emulation = null;
                    naviMode = 0;
                    for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                        listener.onArriveDestination();
                        listener.onEndEmulatorNavi();
                    }
                }
            };
            mainHandler.postDelayed(emulation, stepMillis);
        }
        return true;
    }

    private void report(double metersLeft) {
        AMapNaviInfo info = new AMapNaviInfo((int) Math.round(metersLeft));
        for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
            listener.onNaviInfoUpdated(info);
        }
    }

    public void stopNavi() {
        if (emulation != null) {
            mainHandler.removeCallbacks(emulation);
            emulation = null;
        }
        naviMode = 0;
    }

    public void destroy() {
        stopNavi();
        locationManager.removeUpdates(gpsListener);
        listeners.clear();
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }
}
