/*
 * Handles the two entries of the car options dialog. Adding a car opens BoundCarActivity, and
 * modifying the selected car opens ModifyCarActivity with a copy of its details and saved images.
 * Each click first flags MyCarActivity to reload on resume, even when a limit check then stops the
 * action. The car to modify is found through MyCarActivity's selected index.
 */
package wellevex;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.bound_car.BoundCarActivity;
import com.brinerel.wellevex.business.mycar.ui.ModifyCarActivity;
import com.brinerel.wellevex.business.mycar.ui.MyCarActivity;

public final class MyCarOptionClickListener implements View.OnClickListener {
final MyCarActivity activity;
private final Dialog dialog;

public MyCarOptionClickListener(MyCarActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
}

public void onClick(View view) {
    MyCarActivity.setReloadOnResume(activity, true);
    // View ids other than the two options only set the reload flag.
    switch (view.getId()) {
        case R.id.txt_add_car_info: // 添加车辆信息
            dialog.dismiss();
            
            // At most three cars can be bound: with 3 or more in the list, a toast says so and no
            // activity starts.
            if (MyCarActivity.getCarList(activity).cars.size() >= 3) {
                ToastUtil.show(activity, "您已经绑定3辆车了");
                return;
            }

            Intent addIntent = new Intent(activity, BoundCarActivity.class);
  
            activity.startActivity(addIntent);
            break;
        case R.id.txt_modify_car_info: 
            dialog.dismiss();
            // Audit flag 2, shown as auditFlag_ok in the detail view, blocks editing with a toast.
            if (MyCarActivity.getCarList(activity).cars
                    .get(MyCarActivity.getSelectedIndex()).getAuditFlag() == 2) {
                ToastUtil.show(activity, "这辆车已审核通过，不支持修改");
                return;
            }

            Intent intent = new Intent(activity, ModifyCarActivity.class);
            // A fresh CarInfoItem carries only the ten text fields copied below. The bitmaps are
            // not put in the Bundle; they are passed through saveBitmap's result as separate
            // extras.
            CarInfoItem carInfo = new CarInfoItem();
            Bundle bb = new Bundle();
        
            carInfo.setCarId(MyCarActivity.getCarList(activity).cars.get(
                    MyCarActivity.getSelectedIndex()).getCarId());
            carInfo.setColor(MyCarActivity.getCarList(activity).cars.get(
                    MyCarActivity.getSelectedIndex()).getColor());
            carInfo.setDisplacement(MyCarActivity.getCarList(activity).cars.get(
                    MyCarActivity.getSelectedIndex()).getDisplacement());
            carInfo.setDrivingId(MyCarActivity.getCarList(activity).cars.get(
                    MyCarActivity.getSelectedIndex()).getDrivingId());
            carInfo.setEngine(MyCarActivity.getCarList(activity).cars.get(
                    MyCarActivity.getSelectedIndex()).getEngine());
            carInfo.setLicense(MyCarActivity.getCarList(activity).cars.get(
                    MyCarActivity.getSelectedIndex()).getLicense());
            carInfo.setOwner(MyCarActivity.getCarList(activity).cars.get(
                    MyCarActivity.getSelectedIndex()).getOwner());
            carInfo.setOwnerId(MyCarActivity.getCarList(activity).cars.get(
                    MyCarActivity.getSelectedIndex()).getOwnerId());
            carInfo.setTagSn(MyCarActivity.getCarList(activity).cars.get(
                    MyCarActivity.getSelectedIndex()).getTagSn());
            carInfo.setCarSn(MyCarActivity.getCarList(activity).cars.get(
                    MyCarActivity.getSelectedIndex()).getCarSn());
            bb.putSerializable("carInfo", carInfo);

            // Each extra is added only for an icon that has loaded, so ModifyCarActivity receives
            // no carIconPath or licenceIconPath when that image is missing.
            if (MyCarActivity.getCarList(activity).cars.get(
                MyCarActivity.getSelectedIndex()).getCarIcon() != null) {

                intent.putExtra("carIconPath", MyCarActivity.saveBitmap(activity,
                    MyCarActivity.getCarList(activity).cars.get(
                    MyCarActivity.getSelectedIndex()).getCarIcon()));
            }
            if (MyCarActivity.getCarList(activity).cars.get(
                MyCarActivity.getSelectedIndex()).getLicenceIcon() != null) {

                intent.putExtra("licenceIconPath", MyCarActivity.saveBitmap(activity,
                    MyCarActivity.getCarList(activity).cars.get(
                    MyCarActivity.getSelectedIndex()).getLicenceIcon()));
            }
            // The Bundle itself is stored as the carInfo extra, so the receiver reads a Bundle
            // named carInfo and then the serializable carInfo inside it.
            intent.putExtra("carInfo", bb);
            activity.startActivity(intent);
            break;
    }
}
}
