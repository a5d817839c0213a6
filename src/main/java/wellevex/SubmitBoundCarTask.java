package wellevex;

import com.brinerel.wellevex.business.bound_car.BoundCarActivity;
import com.brinerel.wellevex.jsonvo.myCar.ModifyCarInfoRetVo;

/**
 * Sends the new car off the UI thread as a car record without an id, which the server stores as a
 * new car of the user, then reports to the handler: 20 bound (the photo uploads follow), 22 the
 * token is not accepted, 21 any other failure.
 */
public final class SubmitBoundCarTask extends Thread {
	final BoundCarActivity activity;

	public SubmitBoundCarTask(BoundCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BoundCarActivity.getRequestHelper(activity);
		ModifyCarInfoRetVo ret = MyCarLogic.modifyCarInfo(BoundCarActivity.getBindRequest(activity));
		// Success needs ret 0 and a non-null id. The id is stored before 20 is posted, so the
		// handler can read it.
		if (ret != null && ret.ret == 0 && ret.id != null) {
			BoundCarActivity.setBoundCarId(activity, ret.id);
			BoundCarActivity.getHandler(activity).sendEmptyMessage(20);
		} else if (ret != null && ret.ret == -13) {
			BoundCarActivity.getLogger();
			BoundCarActivity.getHandler(activity).sendEmptyMessage(22);
		} else {
			BoundCarActivity.getHandler(activity).sendEmptyMessage(21);
		}
	}
}
