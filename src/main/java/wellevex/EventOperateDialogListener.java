/*
 * Handles a choice in a dialog on the events screen: the item at index 0 marks the list for
 * refresh, opens the event operation screen and closes the dialog.
 */
package wellevex;

import android.content.DialogInterface;
import android.content.Intent;

import com.brinerel.wellevex.business.event.ui.EventOperateActivity;
import com.brinerel.wellevex.business.myevent.ui.MyEventsActivity;

public final class EventOperateDialogListener implements DialogInterface.OnClickListener {
    final MyEventsActivity activity;
    
    public EventOperateDialogListener(MyEventsActivity myEventsActivity) {
        activity = myEventsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int witch) {
        switch (witch) {
        case 0 :
        	// The refresh flag is set before the new screen starts; any index other than 0 matches
        	// no case and does nothing.
        	MyEventsActivity.setNeedRefresh(activity, true);
        	Intent intent = new Intent(MyEventsActivity.getContext(activity), EventOperateActivity.class);
        	activity.startActivity(intent);
        	dialog.dismiss();
        }
    }
}
