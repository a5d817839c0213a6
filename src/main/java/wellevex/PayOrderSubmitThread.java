/*
 * Submits a timed-payment application off the UI thread. The parking id, berth and license are
 * read from the activity when the thread runs. The start time, end time, fee and already-hashed
 * password come from the constructor. The reply goes to the activity's handler as 10004 carrying a
 * JsonModel, or as 10001 when the request returned null.
 */
package wellevex;

import android.os.Message;
import android.text.TextUtils;

import com.brinerel.wellevex.business.pay_time_paking.PayTimeParkingActivity;
import com.brinerel.wellevex.jsonvo.JsonModel;

import java.util.Map;

/**
 * 提交申请按时缴费
 * 
 * 
 */
public final class PayOrderSubmitThread extends Thread {

    /**
     * 逻辑Activity
     */
    final PayTimeParkingActivity activity;
    /**
     * 缴费开始时间
     */
    private final String startTime;
    /**
     * 缴费截至时间
     */
    private final String endTime;
    /**
     * 缴费总费用
     */
    private final String fee;
    /**
     * Md5编码后的支付密码
     */
    private final String password;

    /**
     * PayOrderSubmitThread
     * 
     * @param aActivity
     * @param aStartTime
     *            缴费开始时间
     * @param aEndTime
     *            缴费截至时间
     * @param aReturnFee
     *            缴费总费用
     * @param aPassword
     *            Md5编码后的支付密码
     */
    public PayOrderSubmitThread(PayTimeParkingActivity aActivity, String aStartTime, String aEndTime, String aReturnFee,
            String aPassword) {
        // Values are stored as given. Null or empty ones are turned into null map entries only in
        // run.
        super();
        this.activity = aActivity;
        this.startTime = aStartTime;
        this.endTime = aEndTime;
        this.fee = aReturnFee;
        this.password = aPassword;
    }

    @Override
    public final void run() {

        JsonModel vo = null;
        PayTimeParkingActivity.getViewHelper(this.activity);
        // These three values are read at run time, so they reflect the activity when the thread
        // starts, not when it was built. getId needs a selected parking.
        String parkingId = PayTimeParkingActivity.getSelectedParking(this.activity).getId();
        String berth = PayTimeParkingActivity.getBerthNo(this.activity);
        String license = PayTimeParkingActivity.getCarLicense(this.activity);
        String startTime = this.startTime;
        String endTime = this.endTime;
        String fee = this.fee;
        String password = this.password;
        // ver=1 is put first; a key the common parameters might already hold would be replaced by
        // the value put here.
        final Map<String, String> params = CommonParams.buildCommonParams();
        params.put("ver", "1");
        // Each null or empty value is stored under its key as null, e.g. an empty berth gives
        // berth=null, so every key is always present.
        params.put("parkingId", TextUtils.isEmpty(parkingId) ? null : parkingId);
        params.put("berth", TextUtils.isEmpty(berth) ? null : berth);
        params.put("license", TextUtils.isEmpty(license) ? null : license);
        params.put("startTime", TextUtils.isEmpty(startTime) ? null : startTime);
        params.put("endTime", TextUtils.isEmpty(endTime) ? null : endTime);
        params.put("fee", TextUtils.isEmpty(fee) ? null : fee);
        params.put("password", TextUtils.isEmpty(password) ? null : password);
        // This call blocks until the server answers. Only a null result is treated as failure; the
        // content of the JsonModel is left to the activity.
        vo = (JsonModel) HttpJsonManager.getObject(ApiUrls.applyTimePayParkUrl, params, 1, JsonModel.class);
        // The Message is filled only on success; on failure an empty 10001 is sent instead.
        final Message msg = new Message();
        if (vo == null) {
            PayTimeParkingActivity.getHandler(activity).sendEmptyMessage(10001);
        } else {
            msg.what = 10004;
            msg.obj = vo;
            PayTimeParkingActivity.getHandler(activity).sendMessage(msg);
        }
    }
}
