/*
 * Applies the MyCar screen's worker results on the handler's thread. Codes from MyCarLoadThread
 * (10, 11, 14, 17, 18) and from the image threads (12, 13, 19) switch layouts, flags and dialogs
 * on MyCarActivity. Every handled code dismisses the progress dialog, except 19 when fromList is
 * true. canAdd is cleared when cars load (10) and set on the no-car, error and token paths.
 * fromList and listMode, set here and by MyCarItemClickListener, decide whether image results go
 * to the detail views or to the list adapter.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.mycar.ui.MyCarActivity;
import com.brinerel.wellevex.business.user.ui.LoginActivity;

public final class MyCarHandler extends Handler {
    final MyCarActivity activity;

    public MyCarHandler(MyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            case 10:
                MyCarActivity.getNullDataLayout(activity).setVisibility(View.GONE);
                MyCarActivity.getProgressDialog(activity).dismiss();
                // Exactly one car opens its detail view directly at index 0 with fromList false;
                // more than one shows the list. A zero-length array matches neither branch, so
                // only the empty layout is hidden and the dialog dismissed.
                if (MyCarActivity.getCarInfo(activity).cars.length == 1) {
                    MyCarActivity.setCanAdd(activity, false);
                    MyCarActivity.setFromList(activity, false);
                    MyCarActivity.setListMode(activity, true);
                    MyCarActivity.setSelectedIndex(0);
                    MyCarActivity.showCarDetail(activity);
                } else if (MyCarActivity.getCarInfo(activity).cars.length > 1) {
                    MyCarActivity.setCanAdd(activity, false);
                    MyCarActivity.setFromList(activity, true);
                    MyCarActivity.setListMode(activity, false);
                    MyCarActivity.showCarList(activity);
                }
                break;
            case 11:
                MyCarActivity.setCanAdd(activity, true);
                MyCarActivity.getProgressDialog(activity).dismiss();
                MyCarActivity.showBindCarDialog(activity);
                break;
            case 12:
                MyCarActivity.getProgressDialog(activity).dismiss();
                // Outside list mode the detail photo is set from the first car's icon; in list
                // mode the adapter redraws all rows.
                if (!MyCarActivity.isFromList(activity)) {
                    MyCarActivity.getCarPhotoView(activity)
                            .setImageBitmap(MyCarActivity.getCarList(activity).cars.get(0).getCarIcon());
                } else {
                    MyCarActivity.getAdapter(activity).notifyDataSetChanged();
                }
                break;
            case 13:
                MyCarActivity.getProgressDialog(activity).dismiss();
                ToastUtil.show(activity, "获取车辆照片信息失败");
                break;
            case 14:
                MyCarActivity.setCanAdd(activity, true);
                MyCarActivity.getProgressDialog(activity).dismiss();
                MyCarActivity.getDetailLayout(activity).setVisibility(View.GONE);
                MyCarActivity.getMultiCarLayout(activity).setVisibility(View.GONE);
                MyCarActivity.getNullDataLayout(activity).setVisibility(View.VISIBLE);
                break;
            // Same layout switch as 14, plus the norecord text and a toast that the user has no
            // vehicle records.
            case 17:
                MyCarActivity.getProgressDialog(activity).dismiss();
                MyCarActivity.setCanAdd(activity, true);
                MyCarActivity.getDetailLayout(activity).setVisibility(View.GONE);
                MyCarActivity.getMultiCarLayout(activity).setVisibility(View.GONE);
                MyCarActivity.getNullDataLayout(activity).setVisibility(View.VISIBLE);
                MyCarActivity.getNoDataText(activity).setText(activity.getString(R.string.norecord));
                ToastUtil.show(activity, "该用户无车辆信息");
                break;
            case 18:
                MyCarActivity.setCanAdd(activity, true);
                MyCarActivity.getProgressDialog(activity).dismiss();
                ToastUtil.show(activity, activity.getString(R.string.token_erro));
                // Shows the token_erro string, opens LoginActivity and finishes this screen.
                intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 19:
                // The licence image is shown, and the dialog dismissed, only when the detail view
                // was reached directly (fromList false). Code 20 from a failed licence load falls
                // to default and does nothing.
                if (!MyCarActivity.isFromList(activity)) {
                    MyCarActivity.getProgressDialog(activity).dismiss();
                    MyCarActivity.getDrivingCardView(activity).setImageBitmap(
                            MyCarActivity.getCarList(activity).cars.get(0)
                            .getLicenceIcon());
                }
                break;
            default:
                break;

        }
    }
}
