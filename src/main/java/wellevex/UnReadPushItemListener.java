/*
 * Item click listener for the unread push fragment that passes the tapped position to
 * UnReadPushFragment.handleItemClick.
 */
package wellevex;

import android.view.View;
import android.widget.AdapterView;

import com.brinerel.wellevex.business.push.ui.UnReadPushFragment;

public final class UnReadPushItemListener implements AdapterView.OnItemClickListener {
	final UnReadPushFragment fragment;

	public UnReadPushItemListener(UnReadPushFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position is passed unadjusted, unlike StopRecordItemClickListener, which subtracts
		// one for a header row.
		UnReadPushFragment.handleItemClick(this.fragment, position);
		if(UnReadPushFragment.getRefreshCallback(this.fragment)!=null){
			UnReadPushFragment.getRefreshCallback(this.fragment);
		}
	}

}
