/*
 * Click handler for any view that ends OfflineMapActivity by calling finish() on the activity
 * passed in.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.my.ui.OfflineMapActivity;

public final class FinishClickListener implements View.OnClickListener {
    public FinishClickListener(final OfflineMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public final void onClick(View v) {
        activity.finish();
    }
    
    final OfflineMapActivity activity;
}
