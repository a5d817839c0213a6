package wellevex;

import android.view.View;
import android.widget.AdapterView;

import com.brinerel.wellevex.business.park.ui.SearchByArourdActivity;

public final class SearchAroundItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final SearchByArourdActivity activity;

	public SearchAroundItemClickListener(SearchByArourdActivity arourdActivity) {
		activity = arourdActivity;
	}

	/**
	 * Cancels auto navigation before selecting, so a pending code 25 will not override the user's
	 * choice. position is used directly, with no header offset.
	 */
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
			SearchByArourdActivity.cancelNavigation(activity, true);
			SearchByArourdActivity.onResultSelected(activity, (PoiInfo)SearchByArourdActivity.getResults(activity).get(position));
	}
}
