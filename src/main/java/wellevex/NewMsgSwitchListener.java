package wellevex;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.alert.ui.AlertSetActivity;

/**
 * Switch listener for new-message alerts. It saves the choice to preferences and starts or stops
 * PushSwitch to match.
 */
public final class NewMsgSwitchListener implements BoolCallback
{
    final AlertSetActivity activity;

    public NewMsgSwitchListener(final AlertSetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(boolean nextOn)
    {
        if (nextOn) // 开启时  
        {
            AlertSetActivity.getLogger();
            // The preference is written before the service is started, so the stored value agrees
            // with the switch even if the start fails.
            AlertSetActivity.getPrefs(activity).writeBoolToSharedPreferences("isReciveNewMsg", true);
            PushSwitch.start(WelleVexApplication.getAppContext());
        }
        else
        {
            AlertSetActivity.getPrefs(activity).writeBoolToSharedPreferences("isReciveNewMsg", false);
            PushSwitch.stop(WelleVexApplication.getAppContext());
        }
    }

}
