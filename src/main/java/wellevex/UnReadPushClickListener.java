/*
 * Click listener that asks the fragment's RefreshCallback to refresh, and does nothing if no
 * callback is set.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.push.ui.UnReadPushFragment;

public final class UnReadPushClickListener implements View.OnClickListener {
	final UnReadPushFragment fragment;
	
	public UnReadPushClickListener(UnReadPushFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if (UnReadPushFragment.getRefreshCallback(this.fragment) != null) {
			UnReadPushFragment.getRefreshCallback(this.fragment).refresh();
		}
	}
}
