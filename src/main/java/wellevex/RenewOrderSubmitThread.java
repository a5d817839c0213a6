/*
 * Submits a renewal application off the UI thread. Every value sent is fixed at construction: the
 * parking id, berth, license, start and end time, fee and already-hashed password. The thread
 * therefore reads nothing from the activity except its handler. The reply is posted as 20005 with
 * the JsonModel, or as 20001 when the request returned null.
 */
package wellevex;

import android.os.Message;
import android.text.TextUtils;

import com.brinerel.wellevex.business.pay_time_parking_renew.RenewPayTimeParkingActivity;
import com.brinerel.wellevex.jsonvo.JsonModel;

import java.util.Map;

/**
 * 提交申请自动续缴
 * 
 * 
 */
public final class RenewOrderSubmitThread extends Thread {

    /**
     * RenewPayTimeParkingActivity
     */
    final RenewPayTimeParkingActivity activity;
    /**
     * 停车场账号
     */
    private final String parkingId;
    /**
     * 停车场车位号码
     */
    private final String berth;
    /**
     * 停车场车牌号
     */
    private final String license;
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
     * RenewOrderSubmitThread
     * 
     * @param aActivity
     *            RenewPayTimeParkingActivity
     * @param aReturnParkingId
     * @param aReturnBerth
     * @param aReturnLicense
     * @param aStartTime
     *            缴费开始时间
     * @param aEndTime
     *            缴费截至时间
     * @param aReturnFee
     *            缴费总费用
     * @param aPassword
     *            Md5编码后的支付密码
     */
    public RenewOrderSubmitThread(final RenewPayTimeParkingActivity aActivity, final String aReturnParkingId,
            final String aReturnBerth, final String aReturnLicense, final String aStartTime,
            final String aEndTime, final String aReturnFee, final String aPassword) {
        // Values are stored as given. Null or empty ones are turned into null map entries only in
        // run.
        super();
        this.activity = aActivity;
        this.parkingId = aReturnParkingId;
        this.berth = aReturnBerth;
        this.license = aReturnLicense;
        this.startTime = aStartTime;
        this.endTime = aEndTime;
        this.fee = aReturnFee;
        this.password = aPassword;
    }

    @Override
    public final void run() {

        JsonModel vo = null;

        // The fields are copied into locals of the same name; the map building below reads these
        // copies.
        final String parkingId = this.parkingId;
        final String berth = this.berth;
        final String license = this.license;
        final String startTime = this.startTime;
        final String endTime = this.endTime;
        final String fee = this.fee;
        final String password = this.password;
        // The common parameters come first; any key put below replaces an entry of the same name
        // in them.
        final Map<String, String> params = CommonParams.buildCommonParams();

        params.put("ver", "1");
        // Each null or empty value is stored as null under its key, e.g. an empty license gives
        // license=null, so all eight keys are always present.
        params.put("parkingId", TextUtils.isEmpty(parkingId) ? null : parkingId);
        params.put("berth", TextUtils.isEmpty(berth) ? null : berth);
        params.put("license", TextUtils.isEmpty(license) ? null : license);
        params.put("startTime", TextUtils.isEmpty(startTime) ? null : startTime);
        params.put("endTime", TextUtils.isEmpty(endTime) ? null : endTime);
        params.put("fee", TextUtils.isEmpty(fee) ? null : fee);
        params.put("password", TextUtils.isEmpty(password) ? null : password);
        // This call blocks until the server answers. Only a null result counts as failure here.
        vo = (JsonModel) HttpJsonManager.getObject(ApiUrls.applyTimePayRenewParkUrl, params, 1, JsonModel.class);
        // The Message is filled only on success; failure sends an empty 20001.
        final Message msg = new Message();
        if (vo == null) {
            RenewPayTimeParkingActivity.getHandler(this.activity)
                    .sendEmptyMessage(20001);
        } else {
            msg.what = 20005;
            msg.obj = vo;
            RenewPayTimeParkingActivity.getHandler(this.activity).sendMessage(msg);
        }
    }
}
