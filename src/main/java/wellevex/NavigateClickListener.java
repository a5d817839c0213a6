package wellevex;

import android.view.View;

/**
 * Starts navigation to fixed coordinates. Origin and destination name are passed as null, unlike
 * in the info-window path.
 */
final class NavigateClickListener implements View.OnClickListener {
	final ParkingMarkerLogic owner;
	private final String lat;
	private final String lng;

	NavigateClickListener(ParkingMarkerLogic owner, String lat, String lng) {
		super();
		this.owner = owner;
		this.lat = lat;
		this.lng = lng;
	}

	public final void onClick(View view) {
		RouteNavigateHelper navigator = new RouteNavigateHelper();
		navigator.fillRouteParams(10011, null, this.lat, this.lng, null);
		navigator.startNavigateIfGpsEnabled(this.owner.context);
	}
}
