/*
 * Asks the server, off the UI thread, what a timed-payment order would cost. It reads the selected
 * parking, the berth, the license and the chosen hours and minutes from the activity when the
 * thread runs. The result goes back through the activity's handler as 10003 with a PayTimeOrderVo,
 * or as 10001 when the request returned null.
 */
package wellevex;

import android.os.Message;
import android.text.TextUtils;

import com.brinerel.wellevex.business.pay_time_paking.PayTimeParkingActivity;
import com.brinerel.wellevex.jsonvo.pay_time_parking.PayTimeOrderVo;

import java.util.Map;

/**
 * 获取按时缴费订单信息
 * 
 * 
 */
public final class PayOrderFetchThread extends Thread {

    /**
     * 逻辑Activity
     */
    final PayTimeParkingActivity activity;

    public PayOrderFetchThread(PayTimeParkingActivity aActivity) {
        super();
        this.activity = aActivity;
    }

    @Override
    public final void run() {

        PayTimeOrderVo vo = null;
        PayTimeParkingActivity.getViewHelper(this.activity);
        // getId is called on the selected parking without a check, so a parking must have been
        // chosen before this thread starts.
        String parkingId = PayTimeParkingActivity.getSelectedParking(this.activity).getId();
        String berth = PayTimeParkingActivity.getBerthNo(this.activity);
        String license = PayTimeParkingActivity.getCarLicense(this.activity);
        int hours = PayTimeParkingActivity.getHours(this.activity);
        int minutes = PayTimeParkingActivity.getMinutes(this.activity);
        // The duration is sent as total minutes, e.g. 2 hours 30 minutes gives applyTime "150".
        String applyTime = Integer.toString(hours * 60 + minutes);
        final Map<String, String> params = CommonParams.buildCommonParams();
        // A null or empty value is put under its key as null, so every key is present even when it
        // has no value.
        params.put("parkingId", TextUtils.isEmpty(parkingId) ? null : parkingId);
        params.put("berth", TextUtils.isEmpty(berth) ? null : berth);
        params.put("license", TextUtils.isEmpty(license) ? null : license);
        params.put("applyTime", TextUtils.isEmpty(applyTime) ? null : applyTime);
        params.put("ver", "1");
        // This call blocks the thread. Results are handed to the handler rather than touching
        // views from here.
        vo = (PayTimeOrderVo) HttpJsonManager.getObject(ApiUrls.timePayNeedPayFeeUrl, params, 1,
                PayTimeOrderVo.class);
        final Message msg = new Message();
        if (vo == null) {
            PayTimeParkingActivity.getHandler(activity).sendEmptyMessage(10001);
        } else {
            msg.what = 10003;
            msg.obj = vo;
            PayTimeParkingActivity.getHandler(activity).sendMessage(msg);
        }
    }
}
