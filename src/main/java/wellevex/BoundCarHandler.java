/*
 * Runs the car binding flow on the activity from message codes posted by upload and binding work.
 * The photo uploads run one after another: 20 selects photo type 0 and uploads, and 24 selects
 * type 1 and uploads. Each failure code dismisses the progress dialog and shows a toast, and 27
 * and 28 append msg.obj. Code 26 adds the new car to the logged-in user, stops voice prompts, and
 * leaves for either the success screen or the berth booking screen.
 */
package wellevex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.book.ui.BerthBookActivity;
import com.brinerel.wellevex.business.bound_car.BoundCarActivity;
import com.brinerel.wellevex.business.bound_car.BoundCarOkActivity;

import java.util.ArrayList;

/*******************************************************************************
 * 
 * 类描述：绑定车辆管理，消息传递类 项目名称：WelleVex
 * 
 *******************************************************************************/
public final class BoundCarHandler extends Handler {

	/** 页面对象 */
	final BoundCarActivity activity;

	public BoundCarHandler(BoundCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 20:
			BoundCarActivity.setPhotoType(activity, 0);
			BoundCarActivity.getProgressDialog(activity).setMessage("正上传车辆照片");
			BoundCarActivity.triggerUpload(activity);
			break;
		case 21:
			BoundCarActivity.getProgressDialog(activity).dismiss();
			ToastUtil.show( BoundCarActivity.getContext(activity), "绑定车辆失败，请稍候重试");
			break;
		case 22:
			BoundCarActivity.getProgressDialog(activity).dismiss();
			ToastUtil.show( BoundCarActivity.getContext(activity), "权限受限");
			break;

		case 23:
			BoundCarActivity.getProgressDialog(activity).dismiss();
			ToastUtil.show( BoundCarActivity.getContext(activity), "上传车辆照片失败，请稍候重试");
			break;

		case 24:
			BoundCarActivity.setPhotoType(activity, 1);
			BoundCarActivity.getProgressDialog(activity).setMessage("正上传车辆行驶证照片");
			BoundCarActivity.triggerUpload(activity);
			break;

		case 25: {

			BoundCarActivity.getProgressDialog(activity).dismiss();
			ToastUtil.show( BoundCarActivity.getContext(activity), "上传行驶证照片失败，请稍候重试");

		}
			break;

		case 26: {
			BoundCarActivity.getProgressDialog(activity).dismiss();

			ToastUtil.show( BoundCarActivity.getContext(activity), "绑定成功");
			CarInfo carInfo = new CarInfo();

			carInfo.license = BoundCarActivity.getPlateNumber(activity);
			carInfo.engine = BoundCarActivity.getEngineId(activity);
			carInfo.owner = BoundCarActivity.getOwnerName(activity);
			carInfo.ownerId = BoundCarActivity.getOwnerId(activity);
			// carList is the user's own list, so add changes it in place; the set calls below
			// store that same user back.
			ArrayList<CarInfo> carList = WelleVexApplication.getLoginUser().cars;
			carList.add(carInfo);

			BoundCarActivity.setLoginUser(activity, WelleVexApplication.getLoginUser());
			BoundCarActivity.getLoginUser(activity).cars = carList;

			WelleVexApplication.setLoginUser(BoundCarActivity.getLoginUser(activity));

			VoicePrompt.stop();

			// With no park info, the flow goes to the success screen and adds a "Main" extra only
			// when the caller was "LoadActivity"; otherwise it goes to booking with the park info
			// in a bundle.
			if (BoundCarActivity.getParkInfo(activity) == null) {

				Intent intent = new Intent(activity, BoundCarOkActivity.class);
				// The null check comes first, so equals is never called on a null value.
				if (BoundCarActivity.getFromWhere(activity)!=null&&BoundCarActivity.getFromWhere(activity).equals("LoadActivity")) {
					intent.putExtra("toWichActivity", "Main");
				}
				activity.startActivity(intent);
			} else {
				Bundle bundle = new Bundle();
				bundle.putSerializable("parkInfo", BoundCarActivity.getParkInfo(activity));
				// 跳转到预定车位界面
				Intent intent = new Intent(BoundCarActivity.getContext(activity), BerthBookActivity.class);
				intent.putExtras(bundle);
				BoundCarActivity.getContext(activity).startActivity(intent);
			}
			// Runs after either branch, so this screen always closes once binding succeeds.
			activity.finish();
		}
			break;

		case 27: {
			BoundCarActivity.getProgressDialog(activity).dismiss();
			ToastUtil.show( BoundCarActivity.getContext(activity), "上传车辆照片失败" + msg.obj);

		}
			break;
		case 28: {
			BoundCarActivity.getProgressDialog(activity).dismiss();
			ToastUtil.show( BoundCarActivity.getContext(activity), "上传行驶证照片失败" + msg.obj);

		}
			break;

		default:
			break;
		}

	}
}
