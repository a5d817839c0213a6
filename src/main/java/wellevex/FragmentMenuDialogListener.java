/*
 * Handles picks in EventFragment's menu dialog. Only item 0 acts: it starts EventOperateActivity
 * from the fragment's host activity and dismisses the dialog, while other indices return without
 * dismissing it.
 */
package wellevex;

import android.content.DialogInterface;
import android.content.Intent;

import com.brinerel.wellevex.business.event.ui.EventFragment;
import com.brinerel.wellevex.business.event.ui.EventOperateActivity;

public final class FragmentMenuDialogListener implements DialogInterface.OnClickListener {
    final EventFragment fragment;

    public FragmentMenuDialogListener(EventFragment eventFragment) {
        this.fragment = eventFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The Intent takes the host activity as its context, since a fragment is not a
                // Context.
                Intent intent = new Intent(EventFragment.getHostActivity(this.fragment), EventOperateActivity.class);
                this.fragment.startActivity(intent);
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
