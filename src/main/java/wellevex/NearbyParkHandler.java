/*
 * Turns the codes that SearchTask sends into map updates on the handler's thread. Code 3 rebuilds
 * the owner's park list from the stored infos and adds one marker for each park. It then tells the
 * map listener, or shows a "no parks" toast if the list is empty. Codes 4, 5 and 6 close the
 * progress dialog and report network failure, no parks, or an expired token, which leads to the
 * login screen.
 */
package wellevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.user.ui.LoginActivity;

import java.util.Iterator;

final class NearbyParkHandler extends Handler {
	final ParkingMarkerLogic owner;

	NearbyParkHandler(ParkingMarkerLogic owner) {
		super();
		this.owner = owner;
	}

	public final void handleMessage(Message message) {
		switch(message.what) {
		case 3:
			// The list is cleared first because fillParkingData only appends; without this,
			// markers would repeat results from earlier searches.
			this.owner.parkingState.parkings.clear();
			ParkingMarkerLogic.dismissProgressDialog(this.owner);
			ParkingListLogic.fillParkingData(this.owner.parkingState, this.owner.parkingInfos);
			if(this.owner.parkingState.parkings != null && this.owner.parkingState.parkings.size() > 0) {
				Iterator iterator = this.owner.parkingState.parkings.iterator();
				while(true) {
					if(!iterator.hasNext()) {
						if(this.owner.mapListener == null) {
							return;
						}else {
							this.owner.mapListener.onUpdated();
							return;
						}
					}else {
						ParkingMarkerLogic.addParkingMarker(this.owner, (ParkInfo)iterator.next());
						continue;
					}
				}
			}
			ToastUtil.showToast(this.owner.context, "此范围内，周边没有停车场");
			return;
		case 4:
			ParkingMarkerLogic.dismissProgressDialog(this.owner);
			ToastUtil.showToast(this.owner.context, "网络异常，请求周边停车场信息失败");
			return;
		case 5:
			ParkingMarkerLogic.dismissProgressDialog(this.owner);
			ToastUtil.showToast(this.owner.context, "此范围内，周边没有停车场");
			return;
		case 6:
			ParkingMarkerLogic.dismissProgressDialog(this.owner);
			ToastUtil.showToast(this.owner.context, "token失效，请重新登录");
			// The owner's context is cast to Activity so it can be finished, so this owner must be
			// created with an Activity context.
			Intent intent = new Intent(this.owner.context, LoginActivity.class);
			this.owner.context.startActivity(intent);
			((Activity)this.owner.context).finish();
			return;
		default:
			return;
		}
	}
}
