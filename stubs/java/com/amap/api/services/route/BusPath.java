// Stand-in for AMap's BusPath (com.amap.api.services.route): a bus path, its length from the coordinates.
package com.amap.api.services.route;

public class BusPath extends RoutePath {
    BusPath(float distance) {
        super(distance);
    }
}
