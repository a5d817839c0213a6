/*
 * Retry listener for EventFragment that shows the loading state first and then calls reloadData
 * with false, so the loading view is up while data is fetched.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.event.ui.EventFragment;

public final class FragmentRefreshClickListener implements View.OnClickListener {
    final EventFragment fragment;

    public FragmentRefreshClickListener(EventFragment eventFragment) {
        this.fragment = eventFragment;
    }

    @Override
    public final void onClick(View v) {
        EventFragment.showState(this.fragment, "loading");
        EventFragment.reloadData(this.fragment, false);
    }
}
