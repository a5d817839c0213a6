/*
 * Requests, off the UI thread, the fee for renewing an existing timed-payment record. It reads the
 * record id and the chosen hours and minutes from the activity and sends them with the common
 * parameters and ver=1. It posts the RenewOrderVo to the activity's handler as 20003, or 20001
 * when the request returns null.
 */
package wellevex;

import android.os.Message;

import com.brinerel.wellevex.business.pay_time_parking_renew.RenewPayTimeParkingActivity;
import com.brinerel.wellevex.jsonvo.pay_time_parking_renew.RenewOrderVo;

import java.util.Map;

/**
 * 获取自动续缴信息
 * 
 * 
 */
public final class RenewOrderFetchThread extends Thread {

    /**
     * RenewPayTimeParkingActivity
     */
    final RenewPayTimeParkingActivity activity;

    /**
     * RenewOrderFetchThread
     * 
     * @param aActivity
     *            RenewPayTimeParkingActivity
     */
    public RenewOrderFetchThread(RenewPayTimeParkingActivity aActivity) {
        super();
        this.activity = aActivity;
    }

    @Override
    public final void run() {

        RenewOrderVo vo = null;

        // getId is called without a check, so the activity must already hold a payment record.
        final String recordId = RenewPayTimeParkingActivity.getPayTimeRecorder(this.activity).getId();
        final int hours = RenewPayTimeParkingActivity.getHours(this.activity);
        final int minutes = RenewPayTimeParkingActivity.getMinutes(this.activity);
        // The duration goes as total minutes, e.g. 1 hour 15 minutes gives "75".
        final String applyTime = Integer.toString(hours * 60 + minutes);
        final Map<String, String> params = CommonParams.buildCommonParams();

        params.put("ver", "1");
        // Unlike the submit threads, recordId is put as read, with no mapping of empty values to
        // null.
        params.put("recordId", recordId);
        params.put("applyTime", applyTime);
        vo = (RenewOrderVo) HttpJsonManager.getObject(ApiUrls.timePayNeedPayRenewFeeUrl, params, 1,
                RenewOrderVo.class);
        final Message msg = new Message();
        if (vo == null) {
            RenewPayTimeParkingActivity.getHandler(this.activity)
                    .sendEmptyMessage(20001);
        } else {
            msg.what = 20003;
            msg.obj = vo;
            RenewPayTimeParkingActivity.getHandler(this.activity).sendMessage(msg);
        }
    }
}
