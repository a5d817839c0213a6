/*
 * Drives the modify-car sequence on the handler's thread. ModifyCarInfoThread posts 1, 2 or 4
 * after saving the text fields, and ModifyCarUploadThread posts 4 to 10 for each image upload.
 * Code 1 starts the car photo upload, else the licence upload, else ends the sequence. A car photo
 * result (5 or 6) can chain into the licence upload, while 7, 8, 9 and 10 end the sequence. On
 * each successful ending the saved car id is reset to null.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.mycar.ui.ModifyCarActivity;

public final class ModifyCarHandler extends Handler {
    final ModifyCarActivity activity;

    public ModifyCarHandler(ModifyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (ModifyCarActivity.isCarIconChanged(activity)) {

                    // Image type 0 marks a car photo upload; ModifyCarUploadThread checks it to
                    // choose between codes 5/6/9 and 7/8/10.
                    ModifyCarActivity.setImageType(activity, 0);
                    ModifyCarActivity.getProgressDialog(activity).setMessage("正上传车辆照片");
                    activity.startUpload();
                } else if (ModifyCarActivity.isDrivingCardChanged(activity)) {

                    // Type 1 marks the licence upload, chosen here when the car photo is unchanged
                    // but the driving card changed.
                    ModifyCarActivity.setImageType(activity, 1);
                    ModifyCarActivity.getProgressDialog(activity).setMessage("正上传行驶证照片");
                    activity.startUpload();
                } else {
                    // Nothing to upload, so the text update alone completes the change.
                    ModifyCarActivity.getProgressDialog(activity).dismiss();
                    ToastUtil.show(activity, "修改车辆信息成功");
                    ModifyCarActivity.setSavedCarId(activity, null);
                }
                break;
            case 2:
                ModifyCarActivity.getProgressDialog(activity).dismiss();
                ToastUtil.show(activity, "修改车辆信息失败");
                break;
            case 4:
                ModifyCarActivity.getProgressDialog(activity).dismiss();
                ToastUtil.show(activity, "此车辆已通过审核，信息不支持修改");
                break;
            // A car photo network failure is reported, and the licence upload is then started in
            // every case.
            case 5:
                ModifyCarActivity.getProgressDialog(activity).dismiss();
                ToastUtil.show(activity, "网络异常，上传车辆照片失败");
                ModifyCarActivity.setImageType(activity, 1);
                ModifyCarActivity.getProgressDialog(activity).setMessage("正上传行驶证照片");
                activity.startUpload();
                break;
            case 6:
                // After a photo upload succeeds, the licence upload follows only if a licence file
                // is set; otherwise the change is complete.
                if (ModifyCarActivity.getLicenceIconFile(activity) != null) {

                    ModifyCarActivity.setImageType(activity, 1);
                    ModifyCarActivity.getProgressDialog(activity).setMessage("正上传行驶证照片");
                    activity.startUpload();
                } else {
                    ModifyCarActivity.getProgressDialog(activity).dismiss();
                    ToastUtil.show(activity, "修改车辆信息成功");
                    ModifyCarActivity.setSavedCarId(activity, null);
                }
                break;
            case 7:
                ModifyCarActivity.getProgressDialog(activity).dismiss();
                ToastUtil.show(activity, "网络异常，上传行驶证照片失败");
                break;
            case 8:
                ModifyCarActivity.getProgressDialog(activity).dismiss();
                ToastUtil.show(activity, "修改车辆信息成功");
                ModifyCarActivity.setSavedCarId(activity, null);
                break;
            case 9:
                ModifyCarActivity.getProgressDialog(activity).dismiss();
                // msg.obj carries the server's message from ModifyCarUploadThread, shown after the
                // comma.
                ToastUtil.show(activity, "上传车辆照片失败," + msg.obj);
                break;
            case 10:
                ModifyCarActivity.getProgressDialog(activity).dismiss();
                ToastUtil.show(activity, "上传行驶证照片失败," + msg.obj);
                break;
        }
    }
}
