/*
 * Close button handler that calls the map fragment's disableAutoNavigate with false.
 * ParksOnMapCountdownThread posts cancel code 21 and stops once isAutoNavigateEnabled reports
 * false.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.park.ui.ParksOnMapFragment;

public final class ParksOnMapCloseListener implements View.OnClickListener {

    final ParksOnMapFragment fragment;

    public ParksOnMapCloseListener(ParksOnMapFragment parksOnMapFragment) {
        fragment = parksOnMapFragment;
    }

    public final void onClick(View view) {
    	ParksOnMapFragment.disableAutoNavigate(fragment, false);
    }
}
