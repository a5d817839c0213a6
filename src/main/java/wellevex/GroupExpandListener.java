/*
 * Counterpart of GroupCollapseListener: it sets the group's expanded flag to true so getGroupView
 * draws the down arrow. groupPosition must lie within the array's length.
 */
package wellevex;

import android.widget.ExpandableListView;

import com.brinerel.wellevex.business.my.ui.OfflineMapActivity;

public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	public GroupExpandListener (final OfflineMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGroupExpand (int groupPosition) {
		OfflineMapActivity.getGroupExpanded(activity)[groupPosition] = true;
	}
	
	final OfflineMapActivity activity;
}
