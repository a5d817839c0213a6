// Stand-in for AMap's LocationSource (com.amap.api.maps): what the app gives the map to feed it positions.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
