/*
 * Dialog click handler that dismisses the menu dialog before opening the next dialog on the
 * navigate activity. Any index other than 0 or 1 is ignored and leaves the menu open.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.business.navigate.ui.NavigateActivity;

/**
 * The navigation settings menu: item 0 opens the navigation type dialog and item 1 the style
 * dialog.
 */
public final class NavigateMenuDialogListener implements DialogInterface.OnClickListener {
    final NavigateActivity activity;
    
    public NavigateMenuDialogListener(NavigateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Although default is written first, Java still matches cases 0 and 1 by value, so default
        // runs only for other indexes.
        switch (which) {
            default:
                break;
            case 0:
                dialog.dismiss();
                NavigateActivity.dialogNaviTypeAdd(activity);
                break;
            case 1:
                dialog.dismiss();
                NavigateActivity.dialogListNaviStyleAdd(activity);
                break;
        }
    }

}
