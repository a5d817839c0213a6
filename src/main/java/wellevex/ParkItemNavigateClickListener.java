/*
 * Click handler for the navigate button on a parking row. It refreshes the adapter's stored
 * location, checks the lot's coordinates and name, then fills route parameters and starts
 * navigation through the adapter's navigator.
 */
package wellevex;

import android.view.View;

/**
 * 导航按钮点击事件
 */
final class ParkItemNavigateClickListener implements View.OnClickListener {

   final ParkAdapter owner;


    private final ParkInfo parkInfo;

    ParkItemNavigateClickListener(ParkAdapter parkAdapter, ParkInfo parkingInfo) {
        owner = parkAdapter;
        parkInfo = parkingInfo;
    }
    
	public final void onClick(View v) {
		// The location is written back to the adapter, so the route is filled from a freshly read
		// location rather than an earlier one.
		owner.location = owner.locationHelper.getLocation();
		String latitude = parkInfo.getLat();
		String longtitude = parkInfo.getLng();
		String parkName = parkInfo.getName();
		// The string "0.0" counts as a missing coordinate, like null. For example, lat "0.0" shows
		// the toast instead of navigating.
		if(latitude == null || latitude.equals("0.0") || longtitude == null || longtitude.equals("0.0") || parkName == null){
			ToastUtil.show(owner.context,"导航参数有误，请稍候重试！");
		}
		else{
			owner.navigator.fillRouteParams(10011, owner.location,latitude, longtitude, parkName);
			owner.navigator.startNavigateIfGpsEnabled(owner.context);
		}
	}

    
}
