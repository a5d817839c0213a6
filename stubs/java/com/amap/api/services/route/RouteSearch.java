// Stand-in for AMap's RouteSearch (com.amap.api.services.route): bus, drive and walk routes computed
// from the two points: one path whose length is the great-circle distance times a detour factor
// (1.3 by road, 1.2 on foot). The answer comes on the main looper, code 0; a missing point
// answers with no result and code 1.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out every answer locally, with no route service behind it. The query's mode, city, night
 * flag, waypoints, avoid areas and avoid road are ignored, unlike AMap, which routes by them. Each
 * answer is one path, for example 1300 m for bus or drive and 1200 m on foot for endpoints 1000 m
 * apart. The result is built at call time, but the listener field is read only when the post runs.
 */
public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final String city;
        final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final List<LatLonPoint> passedByPoints;
        final List<List<LatLonPoint>> avoidPolygons;
        final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    private static final double ROAD_FACTOR = 1.3;
    private static final double WALK_FACTOR = 1.2;

    private OnRouteSearchListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    private static boolean valid(FromAndTo fromAndTo) {
        return fromAndTo != null && fromAndTo.from != null && fromAndTo.to != null;
    }

    private static double distance(FromAndTo fromAndTo, double factor) {
        return factor * PlaceTable.distanceMeters(fromAndTo.from.getLatitude(), fromAndTo.from.getLongitude(),
                fromAndTo.to.getLatitude(), fromAndTo.to.getLongitude());
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        BusRouteResult result = null;
        if (valid(query.fromAndTo)) {
            double length = distance(query.fromAndTo, ROAD_FACTOR);
            List<BusPath> paths = new ArrayList<BusPath>();
            paths.add(new BusPath((float) length));
            result = new BusRouteResult(paths, query.fromAndTo.from, query.fromAndTo.to);
        }
        final BusRouteResult answer = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A listener set after the call, but before the main looper runs the post, still
                // gets the answer. With none set, the answer is dropped.
                if (listener != null) {
                    listener.onBusRouteSearched(answer, answer == null ? 1 : 0);
                }
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        DriveRouteResult result = null;
        if (valid(query.fromAndTo)) {
            double length = distance(query.fromAndTo, ROAD_FACTOR);
            List<DrivePath> paths = new ArrayList<DrivePath>();
            paths.add(new DrivePath((float) length));
            result = new DriveRouteResult(paths, query.fromAndTo.from, query.fromAndTo.to);
        }
        final DriveRouteResult answer = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(answer, answer == null ? 1 : 0);
                }
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        WalkRouteResult result = null;
        if (valid(query.fromAndTo)) {
            double length = distance(query.fromAndTo, WALK_FACTOR);
            List<WalkPath> paths = new ArrayList<WalkPath>();
            paths.add(new WalkPath((float) length));
            result = new WalkRouteResult(paths, query.fromAndTo.from, query.fromAndTo.to);
        }
        final WalkRouteResult answer = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWalkRouteSearched(answer, answer == null ? 1 : 0);
                }
            }
        });
    }
}
