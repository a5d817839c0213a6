package wellevex;

import android.view.View;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.park.ui.ParkActivity;

/**
 * Applies a picked radius: builds a new query around the last known point and reloads in mode 1,
 * the coordinate search.
 */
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
		// Without a known point, the choice is ignored.
		if(point != null) {
			ParkActivity.setQuery(this.owner.activity, new ParkDetailInfo());
			// Latitude goes in name and longitude in address, which fetchParkingInfos sends as lat
			// and lng. The radius goes in classType and is sent as scope.
			ParkActivity.getQuery(this.owner.activity).name = (point.latitude + "");
			ParkActivity.getQuery(this.owner.activity).address = (point.longitude + "");
			ParkActivity.getQuery(this.owner.activity).classType = (this.distances[position]);
			ParkActivity.getLog();
			String log = "当前位置(" + point.longitude + "," + point.latitude + ")";
			ParkActivity.setMode(this.owner.activity, 1);
			ParkActivity.showStatus(this.owner.activity, "loading");
			ParkActivity.showSearchTextFor(this.owner.activity, 0, "周边"
					+ this.distances[position] + "公里内的停车场", null);
			ParkActivity.loadParks(this.owner.activity, false);
		}
	}
}
