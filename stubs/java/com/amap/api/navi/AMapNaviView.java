// Stand-in for AMap's AMapNaviView (com.amap.api.navi): a renderer, so the plain map view of the
// maps stand-in (one solid placeholder colour) with a slot for the app's view listener.
package com.amap.api.navi;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.MapView;

public class AMapNaviView extends MapView {
    private AMapNaviViewListener viewListener;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The listener is only stored and never called, unlike AMap's view.
     */
    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        viewListener = listener;
    }
}
