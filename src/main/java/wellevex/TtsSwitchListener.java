/*
 * Applies the alert screen's text-to-speech switch. Each change first saves the isOpenTts
 * preference, then calls WelleVexApplication.startTts when the switch is turned on or releaseTts
 * when it is turned off.
 */
package wellevex;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.alert.ui.AlertSetActivity;

public final class TtsSwitchListener implements BoolCallback
{
    final AlertSetActivity activity;

    public TtsSwitchListener(final AlertSetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(boolean nextOn)
    {
        if (nextOn) // 开启时  
        {
            AlertSetActivity.getPrefs(activity).writeBoolToSharedPreferences("isOpenTts", true);
            WelleVexApplication.startTts();
        }
        else
        {
            AlertSetActivity.getPrefs(activity).writeBoolToSharedPreferences("isOpenTts", false);
            WelleVexApplication.releaseTts();
        }
    }

}
