/*
 * Handles a tap on a city row of the city picker: it finds the name with CityListAdapter.citiesOf
 * from the screen's province and city lists, stores it on the screen, sets RESULT_OK and closes
 * the screen, so the caller reads the choice.
 */
package wellevex;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.brinerel.wellevex.business.district.NewSearchCityActivity;

/** A tapped city becomes the picker's choice, and the picker returns it. */
public final class CityClickListener implements ExpandableListView.OnChildClickListener {
	final NewSearchCityActivity activity;

	public CityClickListener(NewSearchCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		String city = (String) CityListAdapter.citiesOf(NewSearchCityActivity.getProvinces(activity),
				NewSearchCityActivity.getCities(activity), groupPosition).get(childPosition);
		NewSearchCityActivity.setSelectedCity(activity, city);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		// True marks the click as handled.
		return true;
	}
}
