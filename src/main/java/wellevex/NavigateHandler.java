/*
 * Main-thread handler for the navigate activity that acts on three message codes, each tested by
 * its own if. Code 23 moves the camera to the location, hides the GPS dialog and warns the user.
 * Code 24 opens MainActivity with a navigateOver extra and finishes this activity. Code 22
 * recalculates the route.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.navigate.ui.NavigateActivity;
import com.brinerel.wellevex.main.ui.MainActivity;

public final class NavigateHandler extends Handler {
    final NavigateActivity activity;
    
    public NavigateHandler(NavigateActivity navigateActivity) {
        this.activity = navigateActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // gps不可用
        if (msg.what == 23) {
            NavigateActivity.moveCameraToLocation(activity);
            NavigateActivity.hideGpsDialog(activity);

            // The toast and the voice prompt are skipped once the activity is finishing, so no
            // warning is shown on a closing screen.
            if (!activity.isFinishing()) {
                ToastUtil.showToast(activity, "GPS服务不可用，请检查您的GPS状态");
                NavigateActivity.getNaviVoice(activity).speak("GPS服务不可用，请检查您的GPS状态");
            }
        }
        if(msg.what == 24){
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("navigateOver", "navigateOver");
            activity.startActivity(intent);
            activity.finish();
        }
        if (msg.what == 22) {
            NavigateActivity.triggerCalculateRoute(activity);
        }
    }
    
}
