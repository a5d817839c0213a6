package wellevex;

import android.view.View;

/**
 * Navigate button of the search centre's info window: starts navigation to the centre's
 * coordinates. Origin and destination name are passed as null, unlike in a park's info-window path.
 */
final class SearchCenterNavigateClickListener implements View.OnClickListener {
	final ParkingMarkerLogic owner;
	private final String lat;
	private final String lng;

	SearchCenterNavigateClickListener(ParkingMarkerLogic owner, String lat, String lng) {
		super();
		this.owner = owner;
		this.lat = lat;
		this.lng = lng;
	}

	public final void onClick(View view) {
		RouteNavigateHelper navigator = new RouteNavigateHelper();
		// lat and lng are passed as the strings captured when the info window was built.
		navigator.fillRouteParams(10011, null, this.lat, this.lng, null);
		// The owner's context is used, so the owner must still hold a live context when the button
		// is tapped.
		navigator.startNavigateIfGpsEnabled(this.owner.context);
	}
}
