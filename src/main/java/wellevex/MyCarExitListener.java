/*
 * Confirms the exit dialog on the car screen: for any button, the dialog is dismissed first and
 * then the activity is finished.
 */
package wellevex;

import android.content.DialogInterface;

import com.brinerel.wellevex.business.mycar.ui.MyCarActivity;

/**
 * @category 退出确定监听器
 */
public final class MyCarExitListener implements DialogInterface.OnClickListener {
    final MyCarActivity activity;

    public MyCarExitListener(MyCarActivity myCarActivity) {
        activity = myCarActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int id) {
        dialog.dismiss();
        activity.finish();
    }
}
