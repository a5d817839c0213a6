/*
 * Reruns a past search: the tapped row's position indexes the activity's history list, and that
 * entry is cast to String and passed to startSearchFrom.
 */
package wellevex;

import android.view.View;
import android.widget.AdapterView;

import com.brinerel.wellevex.main.ui.SearchActivity;

/** A tapped history row is searched again. */
public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	public SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SearchActivity.startSearchFrom(activity, (String) SearchActivity.getHistory(activity).get(position));
	}
}
