// Stand-in for AMap's MapView (com.amap.api.maps): a renderer, so a plain view in one solid
// placeholder colour. It holds its AMap, passes touches to it and shows the info window that the
// AMap puts into it. Tapping the view's centre taps whatever sits at the camera target.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    /** The placeholder colour of a map: a pale green. */
    static final int PLACEHOLDER_COLOR = 0xFFB5D9A8;

    private AMap map;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(PLACEHOLDER_COLOR);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PLACEHOLDER_COLOR);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(PLACEHOLDER_COLOR);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getMap().onTouch(event);
    }

    /**
     * Empty in this stub; in AMap the map view needs this call before the map is shown.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** As the real map does, activates the location source again while my-location is on. */
    public void onResume() {
        if (map != null) {
            map.resumeMyLocation();
        }
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (map != null) {
            map.setMyLocationEnabled(false);
        }
    }
}
