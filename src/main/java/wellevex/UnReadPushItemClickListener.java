/*
 * Item click listener that forwards the tapped position unchanged to
 * UnReadPushActivity.handleItemClick, leaving any header offset to the activity.
 */
package wellevex;

import android.view.View;
import android.widget.AdapterView;

import com.brinerel.wellevex.business.push.ui.UnReadPushActivity;

public final class UnReadPushItemClickListener implements AdapterView.OnItemClickListener {
	final UnReadPushActivity activity;
	
	public UnReadPushItemClickListener(UnReadPushActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UnReadPushActivity.handleItemClick(this.activity, position);
	}
}
