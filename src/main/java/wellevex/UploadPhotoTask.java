package wellevex;

import android.os.Message;

import com.brinerel.wellevex.business.bound_car.BoundCarActivity;
import com.brinerel.wellevex.jsonvo.myCar.ModifyCarInfoRetVo;

/**
 * Uploads one photo of the bound car off the UI thread. Photo type 0 (the car) reports 24 done,
 * 23 no answer, 27 with the server's message; type 1 (the driving licence) 26, 25 and 28.
 */
public final class UploadPhotoTask extends Thread {
	final BoundCarActivity activity;

	public UploadPhotoTask(BoundCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BoundCarActivity.getRequestHelper(activity);
		ModifyCarInfoRetVo ret = MyCarLogic.modifyCarInfoWithExt(BoundCarActivity.getPhotoName(activity),
				BoundCarActivity.getBoundCarId(activity), BoundCarActivity.getPhotoCode(activity),
				BoundCarActivity.getPhotoPath(activity));
		// Any photo type other than 0 is handled as the licence photo.
		boolean carPhoto = BoundCarActivity.getPhotoType(activity) == 0;
		Message msg = new Message();
		if (ret == null) {
			// A null reply means no answer reached the app; obj stays null.
			msg.what = carPhoto ? 23 : 25;
		} else if (ret.ret == 0) {
			msg.what = carPhoto ? 24 : 26;
		} else {
			msg.what = carPhoto ? 27 : 28;
			// Only this outcome carries the server's message in obj.
			msg.obj = ret.msg;
		}
		// A new Message each run, posted to the activity's handler, which reads what and obj on
		// its own thread.
		BoundCarActivity.getHandler(activity).sendMessage(msg);
	}
}
