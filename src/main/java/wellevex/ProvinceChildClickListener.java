/*
 * Handles a tap on a city row in the province list: looks up the city name for that group and row,
 * stores it on the picker screen, and finishes the screen with RESULT_OK and no data Intent.
 */
package wellevex;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.brinerel.wellevex.business.district.SearchCitysActivity;

/** A tapped city becomes the picker's choice, and the picker returns it. */
public final class ProvinceChildClickListener implements ExpandableListView.OnChildClickListener {
	final SearchCitysActivity activity;

	public ProvinceChildClickListener(SearchCitysActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		String city = (String) CityListAdapter.citiesOf(SearchCitysActivity.getProvinceNames(activity),
				SearchCitysActivity.getCityGroups(activity), groupPosition).get(childPosition);
		SearchCitysActivity.setSelectedCity(activity, city);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		// Returning true marks the click as handled.
		return true;
	}
}
