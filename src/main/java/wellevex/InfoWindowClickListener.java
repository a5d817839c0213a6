/*
 * Handles the navigate and book buttons of a park's map info window. The listener keeps only the
 * park's name and address, so each click looks the park up again in the owner's parking list. It
 * then starts route navigation, or opens booking or the bound-car prompt.
 */
package wellevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.book.ui.BerthBookActivity;
import com.brinerel.wellevex.business.bound_car.BoundCarAlertActivity;

import java.util.ArrayList;
import java.util.Iterator;

final class InfoWindowClickListener implements View.OnClickListener {	
	final ParkingMarkerLogic owner;
	private final String name;
	private final String address;

	InfoWindowClickListener(ParkingMarkerLogic owner, String name,
			String address) {
		super();
		this.owner = owner;
		this.name = name;
		this.address = address;
	}

	public final void onClick(View view) {
		ParkInfo parkInfo = new ParkInfo();
		// A park matches only when both name and address are equal. If several match, the last one
		// wins. If none match, the fresh ParkInfo keeps its default "0.0" coordinates and null
		// name.
		Iterator iterator = this.owner.parkingState.parkings.iterator();
		while(true) {
			if(!iterator.hasNext()) {
				break;
			}else {
				ParkInfo item = (ParkInfo)iterator.next();
				if(item.getName() != null && item.getName().equals(this.name)
						&& (item.getAddress() != null) && (item.getAddress().equals(this.address))) {
					parkInfo = item;
				}
			}
		}

		switch(view.getId()) {
		case R.id.btn_map_navigate:
			NaviVoiceHelper.getInstance(this.owner.context).stop();
			// The owner's location is read again just before routing, so the route starts from
			// where the user is now.
			this.owner.location = this.owner.locationHelper.getLocation();
			String lat = parkInfo.getLat();
			String lng = parkInfo.getLng();
			String parkName = parkInfo.getName();
			this.owner.navigator = new RouteNavigateHelper();
			// The "0.0" checks catch ParkInfo's default coordinates, so an unmatched park or one
			// without coordinates gets an error toast and no navigation.
			if((lat == null) || (lat.equals("0.0")) || (lng == null) || (lng.equals("0.0")) || (parkName == null)) {
				ToastUtil.showToast(this.owner.context, "导航参数有误，请稍候重试！");
			}else {
				this.owner.navigator.fillRouteParams(10011, this.owner.location, lat, lng, parkName);
				this.owner.navigator.startNavigateIfGpsEnabled(this.owner.context);
			}
			break;
		case R.id.btn_map_book:
			NaviVoiceHelper.getInstance(this.owner.context).stop();
			// Booking needs bookEnable "1" and at least one bound car. If nobody is logged in or
			// the user has no cars, BoundCarAlertActivity opens with the park attached.
			if(parkInfo.getBookEnable().equals("1")) {
				ArrayList boundCars = WelleVexApplication.getLoginUser()==null ? null :WelleVexApplication.getLoginUser().cars;
				if(boundCars != null && (boundCars.size() != 0)) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("parkInfo", parkInfo);
					Intent intent = new Intent(this.owner.context, BerthBookActivity.class);
					intent.putExtras(bundle);
					this.owner.context.startActivity(intent);
					break;
				}else {
					Intent intent = new Intent(this.owner.context, BoundCarAlertActivity.class);
					intent.putExtra("parkInfo", parkInfo);
					this.owner.context.startActivity(intent);
					break;
				}
			}else {
				ToastUtil.showToast(this.owner.context, "此停车场暂不支持预定");
				break;
			}

		}
	}
}
