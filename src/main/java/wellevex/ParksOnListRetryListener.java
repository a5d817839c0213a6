/*
 * Retry button handler: it shows the loading state and then asks the fragment to load parks with
 * the flag set to false.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.park.ui.ParksOnListFragment;

/**
 *点击重试事件
 * @ClassName: ParksOnListRetryListener
 * 
 */
public final class ParksOnListRetryListener implements View.OnClickListener {

	final ParksOnListFragment fragment;

	public ParksOnListRetryListener(ParksOnListFragment parksOnListFragment) {
		fragment = parksOnListFragment;
	}

	public final void onClick(View view) {
		ParksOnListFragment.showState(fragment, "loading");
		ParksOnListFragment.loadParks(fragment, false);

	}
}
