/*
 * Back listener for EventFragment that, instead of finishing anything, calls onLoad on the
 * fragment's callback when one is set; with none set, a click does nothing.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.event.ui.EventFragment;

public final class FragmentBackClickListener implements View.OnClickListener {
    final EventFragment fragment;

    public FragmentBackClickListener(EventFragment eventFragment) {
        this.fragment = eventFragment;
    }

    @Override
    public final void onClick(View v) {
        if (EventFragment.getCallback(this.fragment) != null) {
            EventFragment.getCallback(this.fragment).onLoad();
        }
    }
}
