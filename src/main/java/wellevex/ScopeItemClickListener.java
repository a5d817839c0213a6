/*
 * Turns a chosen radius entry into a park search. The position indexes the scopes array given at
 * construction, and the map helper is cleared and then recentred on the main screen's current
 * point with that radius.
 */
package wellevex;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.brinerel.wellevex.main.ui.MainActivity;

/** Applies a radius picked on the main screen: searches the parks around the map's centre. */
public final class ScopeItemClickListener implements ItemClickCallback {
	final MainActivity activity;
	private final int[] scopes;

	public ScopeItemClickListener(MainActivity activity, int[] scopes) {
		this.activity = activity;
		this.scopes = scopes;
	}

	@Override
	public final void onChoiceSelected(View view, int position) {
		LatLng center = MainActivity.getCurrentLatLng(activity);
		// Without a known centre the choice is ignored.
		if (center != null) {
			ParkingMarkerLogic mapHelper = MainActivity.getMapHelper(activity);
			mapHelper.clear();
			mapHelper.showSearchCenter("", center.latitude, center.longitude, scopes[position]);
		}
	}
}
