/*
 * Records in the activity's per-group flag array that a province group was collapsed.
 * OfflineMapListAdapter reads that flag to draw the right-pointing arrow.
 */
package wellevex;

import android.widget.ExpandableListView;

import com.brinerel.wellevex.business.my.ui.OfflineMapActivity;

public final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    public GroupCollapseListener (final OfflineMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public final void onGroupCollapse (int groupPosition) {
        OfflineMapActivity.getGroupExpanded(activity)[groupPosition] = false;
    }
    
    final OfflineMapActivity activity;
}
