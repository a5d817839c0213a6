/*
 * Menu button listener that asks EventFragment to show its style dialog through
 * EventFragment.showStyleDialog, whatever view was clicked.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.event.ui.EventFragment;

public final class FragmentMenuClickListener implements View.OnClickListener {
    final EventFragment fragment;

    public FragmentMenuClickListener(EventFragment eventFragment) {
        this.fragment = eventFragment;
    }

    @Override
    public final void onClick(View v) {
        EventFragment.showStyleDialog(this.fragment);
    }
}
