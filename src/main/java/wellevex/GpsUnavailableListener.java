/*
 * Dialog button handler tied to one NavigateActivity. The button index is ignored, so every button
 * of the dialog it is attached to ends the activity after a toast.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.business.navigate.ui.NavigateActivity;

public final class GpsUnavailableListener implements DialogInterface.OnClickListener
{
    final NavigateActivity activity;

    public GpsUnavailableListener(NavigateActivity navigateactivity)
    {
        super();
        activity = navigateactivity;//导航页面
    }

      //GPS不可用时关闭对话框，提示后退出导航页面
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The dialog is dismissed before finish so it is not left attached to an activity that is
        // closing.
        dialoginterface.dismiss();
        ToastUtil.show(activity, "GPS\u4E0D\u53EF\u7528\u5C06\u65E0\u6CD5\u5BFC\u822A");
        activity.finish();
    }
}
