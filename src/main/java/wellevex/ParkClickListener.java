/*
 * Handles clicks on the park list screen's controls. The location control opens a distance sheet,
 * whose choice ScopeSelectListener turns into a nearby search. The search control opens
 * SearchActivity and closes this screen. The voice control restarts voice input. The loading view
 * reloads or opens search, depending on the activity's state.
 */
package wellevex;

import android.content.Intent;
import android.view.View;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.park.ui.ParkActivity;
import com.brinerel.wellevex.main.ui.SearchActivity;

public final class ParkClickListener implements View.OnClickListener {
    final ParkActivity activity;

    public ParkClickListener(ParkActivity activity) {
        super();

        this.activity = activity;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_location: {
                // The sheet shows the labels from R.array.scopes, and ScopeSelectListener reads
                // the distance at the same position from int_scopes, so the two arrays must match
                // index by index.
                int[] scopes = this.activity.getResources().getIntArray(R.array.int_scopes);
                ActionSheetPopup popup = new ActionSheetPopup(ParkActivity.getHostContext(this.activity), v,
                        this.activity.getString(R.string.select_scopes),
                        this.activity.getResources().getStringArray(R.array.scopes));
                popup.showChoiceDialog();
                popup.setChoiceListener(new ScopeSelectListener(this, scopes));
                break;
            }
            case R.id.tv_search:
                Intent searchIntent = new Intent(ParkActivity.getHostContext(this.activity), SearchActivity.class);
                this.activity.startActivity(searchIntent);
                this.activity.finish();
                break;
            case R.id.lly_sound_input: {
                // Stopping before starting restarts voice input even when a session is already
                // running.
                ParkActivity.getVoiceInputHelper(this.activity).stop();
                ParkActivity.getVoiceInputHelper(this.activity).start();
                break;
            }
            case R.id.lly_park_loading: {
                // Only states 1 and 2 act on this tap: 1 shows loading and reloads the first page,
                // 2 opens search without finishing this screen.
                if (ParkActivity.getState(this.activity) == 1) {
                    ParkActivity.showStatus(this.activity, "loading");
                    ParkActivity.loadParks(this.activity, false);
                    break;
                }

                if (ParkActivity.getState(this.activity) == 2) {
                    Intent intent = new Intent(ParkActivity.getHostContext(this.activity), SearchActivity.class);
                    this.activity.startActivity(intent);
                    break;
                }
                break;
            }
        }
    }
}
