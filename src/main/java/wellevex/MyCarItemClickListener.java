/*
 * Opens the detail view for a tapped row of the car list. It records the position as the selected
 * index, hides the empty and list layouts, and fills the detail text and image views from the car
 * at that position. MyCarOptionClickListener later reads the same index when modifying. Setting
 * fromList and listMode to true at the end makes later image results refresh the adapter instead
 * of the detail photo.
 */
package wellevex;

import android.view.View;
import android.widget.AdapterView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.mycar.ui.MyCarActivity;

public final class MyCarItemClickListener implements AdapterView.OnItemClickListener {
final MyCarActivity activity;

public MyCarItemClickListener(MyCarActivity activity) {
    this.activity = activity;
}

/**
 * position is used directly as an index into getCarList's cars, so the list rows must stay in the
 * same order as that list.
 */
public void onItemClick(AdapterView parent, View v, int position, long id) {

    MyCarActivity.setSelectedIndex(position);
    MyCarActivity.getNullDataLayout(activity).setVisibility(View.GONE);
    MyCarActivity.getMultiCarLayout(activity).setVisibility(View.GONE);
    MyCarActivity.getDetailLayout(activity).setVisibility(View.VISIBLE);
    MyCarActivity.getLicenseText(activity).setText(MyCarActivity.getCarList(activity).cars.get(
            position).getLicense());
    MyCarActivity.getEngineNoText(activity).setText(MyCarActivity.getCarList(activity).cars.get(
            position).getEngine());
    MyCarActivity.getVinText(activity)
            .setText(MyCarActivity.getCarList(activity).cars.get(position).getCarSn());
    MyCarActivity.getOwnerText(activity).setText(MyCarActivity.getCarList(activity).cars.get(
            position).getOwner());
    // Audit flags 0 to 3 map to new_create_car, request_audit, auditFlag_ok and auditFlag_fail.
    // Any other value leaves the status text as it was.
    switch (MyCarActivity.getCarList(activity).cars.get(position)
            .getAuditFlag()) {
        case 0:
            MyCarActivity.getStatusText(activity).setText(activity.getString(R.string.new_create_car));
            break;
        case 1:
            MyCarActivity.getStatusText(activity).setText(activity.getString(R.string.request_audit));
            break;
        case 2:
            MyCarActivity.getStatusText(activity).setText(activity.getString(R.string.auditFlag_ok));
            break;
        case 3:
            MyCarActivity.getStatusText(activity).setText(activity.getString(R.string.auditFlag_fail));
            break;
    }
    MyCarActivity.getOwnerIdText(activity).setText(MyCarActivity.getCarList(activity).cars.get(
            position).getOwnerId());
    // Icons are passed on as they are, so a car whose image has not loaded yet passes null.
    MyCarActivity.getCarPhotoView(activity).setImageBitmap(
            MyCarActivity.getCarList(activity).cars.get(position).getCarIcon());
    MyCarActivity.getDrivingCardView(activity).setImageBitmap(
            MyCarActivity.getCarList(activity).cars.get(position).getLicenceIcon());

    MyCarActivity.setFromList(activity, true);
    MyCarActivity.setListMode(activity, true);
}
}
