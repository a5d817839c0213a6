/*
 * Opens ParkInfoDetailActivity for the tapped row, passing the matching record from the fragment's
 * data holder as the serializable extra "parkInfo".
 */
package wellevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinerel.wellevex.business.park.ui.ParkInfoDetailActivity;
import com.brinerel.wellevex.business.park.ui.ParksOnListFragment;

import java.io.Serializable;

/**
 * 停车场列表item事件
 *
 */
public final class ParksOnListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final ParksOnListFragment fragment;

	public ParksOnListItemClickListener(ParksOnListFragment parksOnListFragment) {
		fragment = parksOnListFragment;
	}

	/**
	 * The position is shifted by one, so row 0 is taken to be a header. Clicking position 0 would
	 * read index -1.
	 */
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		
		Intent intent = new Intent(ParksOnListFragment.fetchActivity(fragment),ParkInfoDetailActivity.class);
		Bundle bundle = new Bundle();
		// For example, position 3 reads parkings.get(2). The element must implement Serializable,
		// or this cast throws ClassCastException.
		bundle.putSerializable("parkInfo", (Serializable) ParksOnListFragment.getDataHolder(fragment).parkings.get(position - 1));
		intent.putExtras(bundle);
        fragment.startActivity(intent);   		
	}
}
