/*
 * Maps the chosen row of a driving-strategy list dialog to an AMapNavi strategy constant on the
 * navigate activity, then flags a reroute and asks the activity to recalculate the route.
 */
package wellevex;

import android.content.DialogInterface;

import com.amap.api.navi.AMapNavi;
import com.brinerel.wellevex.business.navigate.ui.NavigateActivity;

public final class DrivingStrategyDialogListener implements DialogInterface.OnClickListener {
    final NavigateActivity activity;
    
    public DrivingStrategyDialogListener(NavigateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Rows 0 to 5 map in list order, and any other index falls back to DrivingDefault, so a
        // strategy is set on every click.
        switch(which) {
            case 0:
                NavigateActivity.setStrategy(activity, AMapNavi.DrivingDefault);
                break;
            case 1:
                NavigateActivity.setStrategy(activity, AMapNavi.DrivingSaveMoney);
                break;
            case 2:
                NavigateActivity.setStrategy(activity, AMapNavi.DrivingShortDistance);
                break;
            case 3:
                NavigateActivity.setStrategy(activity, AMapNavi.DrivingNoExpressways);
                break;
            case 4:
                NavigateActivity.setStrategy(activity, AMapNavi.DrivingFastestTime);
                break;
            case 5:
                NavigateActivity.setStrategy(activity, AMapNavi.DrivingAvoidCongestion);
                break;
            default:
                NavigateActivity.setStrategy(activity, AMapNavi.DrivingDefault);
                break;
        }
        // The reroute flag is set before recalculation is triggered, so it is already in place
        // when the new calculation starts.
        NavigateActivity.markRerouting(activity, true);
        NavigateActivity.triggerCalculateRoute(activity);
    }
}
