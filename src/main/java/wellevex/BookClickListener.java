/*
 * Click handler for the book button on a parking row. If the lot allows booking, it opens the
 * berth booking screen when the logged-in user has cars, or the car-binding alert otherwise. A lot
 * that does not allow booking only gets a toast. Both screens receive the ParkInfo under the key
 * "parkInfo".
 */
package wellevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.book.ui.BerthBookActivity;
import com.brinerel.wellevex.business.bound_car.BoundCarAlertActivity;

import java.util.ArrayList;

/**
 * 预订按钮事件
 */
final class BookClickListener implements View.OnClickListener {
    final ParkAdapter owner;


    private final ParkInfo parkInfo;

    BookClickListener(ParkAdapter parkAdapter, ParkInfo parkingInfo) {
        owner = parkAdapter;
        parkInfo = parkingInfo;
    }

    public final void onClick(View v) {
        // Booking is enabled only by the exact string "1"; any other value takes the toast branch.
        if (parkInfo.getBookEnable().equals("1")) {
            ArrayList arraylist = null;
            if (WelleVexApplication.getLoginUser() != null)
                arraylist = WelleVexApplication.getLoginUser().cars;
            // Having no logged-in user is handled the same as having a null or empty car list:
            // both open the binding alert, so no one reaches the booking screen without a car.
            if (arraylist == null || arraylist.size() == 0) {
                Intent intent = new Intent(owner.context, BoundCarAlertActivity.class);
                intent.putExtra("parkInfo", parkInfo);
                owner.context.startActivity(intent);
                return;
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("parkInfo", parkInfo);
                Intent intent1 = new Intent(owner.context, BerthBookActivity.class);
                intent1.putExtras(bundle);
                owner.context.startActivity(intent1);
                return;
            }
        } else {
            ToastUtil.show(owner.context, "\u6B64\u505C\u8F66\u573A\u8FD8\u4E0D\u652F\u6301\u9884\u5B9A!");
            return;
        }
    }
}
