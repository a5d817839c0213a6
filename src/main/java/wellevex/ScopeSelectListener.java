/*
 * Turns a distance chosen in ParkClickListener's sheet into a nearby-park search on ParkActivity,
 * using the application's last known location. Without a location the choice does nothing.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.park.ui.ParkActivity;

final class ScopeSelectListener implements ItemClickCallback {
	final ParkClickListener owner;
	private final int[] distances;

	ScopeSelectListener(ParkClickListener owner, int[] distances) {
		this.owner = owner;
		this.distances = distances;
	}

	@Override
	public final void onChoiceSelected(View view, int position) {
		GeoPoint point = WelleVexApplication.getLocation();
		if(point != null) {
			// A new query replaces the old one, so keyword, paging and area fields from the
			// previous search are dropped.
			ParkActivity.setQuery(this.owner.activity, new ParkDetailInfo());
			// fetchParkingInfos sends latitude and longitude as lat and lng, and the radius as
			// scope.
			ParkActivity.getQuery(this.owner.activity).latitude = (point.latitude + "");
			ParkActivity.getQuery(this.owner.activity).longitude = (point.longitude + "");
			ParkActivity.getQuery(this.owner.activity).scope = (this.distances[position]);
			// Mode 1 makes fetchParkingInfos use the position branch. The search text then reads
			// as parks within N kilometres.
			ParkActivity.setMode(this.owner.activity, 1);
			ParkActivity.showStatus(this.owner.activity, "loading");
			ParkActivity.showSearchTextFor(this.owner.activity, 0, "周边"
					+ this.distances[position] + "公里内的停车场", null);
			ParkActivity.loadParks(this.owner.activity, false);
		}
	}
}
