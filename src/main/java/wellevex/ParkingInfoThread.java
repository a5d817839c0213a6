/*
 * Loads the list of parkings that offer timed payment off the UI thread, using the common request
 * parameters plus ver=1. It reports to the activity's handler with 10001 when the request returns
 * null, or with 10002 carrying the ParkingInfosVo.
 */
package wellevex;

import android.os.Message;

import com.brinerel.wellevex.business.pay_time_paking.PayTimeParkingActivity;
import com.brinerel.wellevex.jsonvo.park.ParkingInfosVo;

import java.util.Map;

/**
 * 获取停车场数据
 * 
 * 
 */
public final class ParkingInfoThread extends Thread {

    final PayTimeParkingActivity activity;

    public ParkingInfoThread(PayTimeParkingActivity aActivity) {
        super();
        this.activity = aActivity;
    }

    @Override
    public final void run() {

        PayTimeParkingActivity.getViewHelper(this.activity);
        ParkingInfosVo vo = null;
        final Map<String, String> params = CommonParams.buildCommonParams();
        params.put("ver", "1");
        // This call blocks the thread until the request finishes. A null result is the only
        // failure case checked.
        vo = (ParkingInfosVo) HttpJsonManager.getObject(ApiUrls.supportTimePayParkingListUrl, params, 1,
                ParkingInfosVo.class);
        // The Message is filled only on success; the failure path sends an empty 10001 instead.
        final Message msg = new Message();
        if (vo == null) {
            // Network Error. 数据获取失败
            PayTimeParkingActivity.getHandler(activity).sendEmptyMessage(10001);
        } else {
            // Parking Success
            msg.what = 10002;
            msg.obj = vo;
            PayTimeParkingActivity.getHandler(activity).sendMessage(msg);
        }
    }
}
