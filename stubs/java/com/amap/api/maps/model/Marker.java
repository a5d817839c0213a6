// Stand-in for AMap's Marker (com.amap.api.maps.model): a pin on the map, held in memory by its AMap.
// getId() hands back the same String object every time (a caller compares ids with ==).
package com.amap.api.maps.model;

public final class Marker {
    /** The map that holds the marker and shows its info window. */
    public interface Owner {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        void remove(Marker marker);
    }

    private static int count;

    private final String id;
    private final Owner owner;
    private LatLng position;
    private final String title;
    private final String snippet;
    private final boolean visible;
    boolean infoWindowShown;

    public Marker(MarkerOptions options, Owner owner) {
        synchronized (Marker.class) {
            this.id = "Marker" + (++count);
        }
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.visible = options.visible;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setInfoWindowShown(boolean shown) {
        this.infoWindowShown = shown;
    }

    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        owner.hideInfoWindow(this);
    }

    public void remove() {
        owner.remove(this);
    }
}
