/*
 * Handles the choice of a distance for DisplayParksActivity. The chosen kilometre value becomes
 * both the current and the initial scope, the search text is rebuilt, and the tab matching the
 * current view mode is shown again.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.park.ui.DisplayParksActivity;

public final class DistanceSelectListener implements ItemClickCallback {
    final DisplayParksActivity activity;
    private final int[] distances;

    public DistanceSelectListener(DisplayParksActivity activity, int[] distances) {
        super();

        this.distances = distances;
        this.activity = activity;
    }

    @Override
    public final void onChoiceSelected(View view, int position) {
        DisplayParksActivity.setScope(this.activity, this.distances[position]);
        DisplayParksActivity.setInitialScope(this.activity, this.distances[position]);
        // The search text is the search name, two dashes and the scope: with distances {1, 3, 5}
        // and position 1 it reads "name--3km".
        DisplayParksActivity.getSearchText(this.activity).setText(DisplayParksActivity.getSearchName(this.activity)
                + "--" + DisplayParksActivity.getScope(this.activity) + "km");
        // List mode re-shows tab 1 and map mode tab 0, so the current view reloads with the new
        // scope.
        if (!DisplayParksActivity.isListMode(this.activity)) {
            DisplayParksActivity.showTabFor(this.activity, 0);
        } else {
            DisplayParksActivity.showTabFor(this.activity, 1);
        }
    }
}
