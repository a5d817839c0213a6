/*
 * Opens a download dialog for the tapped row of the offline map list and stretches it to the
 * screen width.
 */
package wellevex;

import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.brinerel.wellevex.business.my.ui.OfflineMapActivity;

public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public ChildClickListener (final OfflineMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public final boolean onChildClick (ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        final OfflineMapDownloadDialog downloadDialog;
        
        downloadDialog = new OfflineMapDownloadDialog(activity, activity, groupPosition, childPosition);
        // The dialog is registered with the activity before show(). Its first show() call runs the
        // dialog's onCreate.
        OfflineMapActivity.setDownloadDialog(activity, downloadDialog);
        downloadDialog.show();
        
        // The dialog is stretched to the full screen width.
        final int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The width changed on this attributes object only takes effect once it is passed back
        // through setAttributes.
        final WindowManager.LayoutParams params = downloadDialog.getWindow().getAttributes();
        
        params.width = width;
        downloadDialog.getWindow().setAttributes(params);
        
        // Returning false tells the ExpandableListView that the click was not consumed.
        return false;
    }
    
    final OfflineMapActivity activity;
}
