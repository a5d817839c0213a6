// Stand-in for AMap's WalkPath (com.amap.api.services.route): a walk path, its length from the coordinates.
package com.amap.api.services.route;

public class WalkPath extends RoutePath {
    WalkPath(float distance) {
        super(distance);
    }
}
