// Stand-in for AMap's Circle (com.amap.api.maps.model): a circle on the map, held in memory by its AMap.
package com.amap.api.maps.model;

import java.util.Collection;

public final class Circle {
    private final LatLng center;
    private final double radius;
    private final Collection<Circle> holder;

    /** Made by the map, which keeps it in {@code holder} until it is removed. */
    public Circle(CircleOptions options, Collection<Circle> holder) {
        this.center = options.center;
        this.radius = options.radius;
        this.holder = holder;
        holder.add(this);
    }

    public void remove() {
        holder.remove(this);
    }
}
