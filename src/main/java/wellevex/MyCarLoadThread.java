/*
 * Queries the server for the user's cars on a background thread and reports the outcome to
 * MyCarActivity's handler, as a code that MyCarHandler acts on.
 */
package wellevex;

import com.brinerel.wellevex.business.mycar.ui.MyCarActivity;
import com.brinerel.wellevex.jsonvo.myCar.CarInfosVo;

public final class MyCarLoadThread extends Thread {
final MyCarActivity activity;

public MyCarLoadThread(MyCarActivity activity) {
    this.activity = activity;
}

@Override
public void run() {
    MyCarActivity.getDataLoader(activity);
    CarInfosVo carInfos = MyCarLogic.queryCarInfos();

    if (carInfos != null) {
        // ret 0 stores the result on the activity. Code 10 needs a cars array, whose length
        // MyCarHandler uses to pick the detail or list view.
        if (carInfos.ret == 0) {

            MyCarActivity.setCarInfo(activity, carInfos);

            if (MyCarActivity.getCarInfo(activity).cars != null) {
                MyCarActivity.getHandler(activity).sendEmptyMessage(10);
            } else {
                // 无车辆信息，提示去绑定车辆
                MyCarActivity.getHandler(activity).sendEmptyMessage(11);
            }
        } else if (carInfos.ret == -5150) {
            // -5150 goes to the bind-car prompt like an empty car list (11). -5092 posts 17 for no
            // records, and -13 posts 18, which sends the user to login.
            MyCarActivity.getHandler(activity).sendEmptyMessage(11);
        } else if (carInfos.ret == -5092) {
            MyCarActivity.getHandler(activity).sendEmptyMessage(17);
        } else if (carInfos.ret == -13) {
            MyCarActivity.getHandler(activity).sendEmptyMessage(18);
        }
    } else {
        // A null reply posts 14; any other nonzero ret posts nothing.
        MyCarActivity.getHandler(activity).sendEmptyMessage(14);
    }
}
}
