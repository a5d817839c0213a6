// Stand-in for AMap's DrivePath (com.amap.api.services.route): a drive path, its length from the coordinates.
package com.amap.api.services.route;

public class DrivePath extends RoutePath {
    DrivePath(float distance) {
        super(distance);
    }
}
