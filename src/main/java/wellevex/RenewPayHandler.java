/*
 * Handles the renewal threads' results on the handler's thread. Each known code first dismisses
 * the activity's progress dialog. Code 20001 then only shows a network-error toast and leaves the
 * screen's views as they are. Codes 20003 and 20005 hand the message, with the vo in obj, to the
 * activity's methods for the fee quote and the submission result. Other codes are ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.pay_time_parking_renew.RenewPayTimeParkingActivity;

/**
 * 处理网络事件的消息
 * 
 * 
 */
public final class RenewPayHandler extends Handler {

    /**
     * RenewPayTimeParkingActivity
     */
    final RenewPayTimeParkingActivity activity;

    /**
     * RenewPayHandler
     * 
     * @param aActivity
     *            RenewPayTimeParkingActivity
     */
    public RenewPayHandler(RenewPayTimeParkingActivity aActivity) {
        // The no-argument Handler constructor uses the looper of the creating thread, so messages
        // are handled there.
        super();
        this.activity = aActivity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
        // 数据获取错误
            case 20001: {
                RenewPayTimeParkingActivity.dismissProgressDialog(this.activity);
                // Unlike the timed-payment handler's error case, no views are hidden here.
                ToastUtil.showToast(RenewPayTimeParkingActivity.getContext(this.activity), "请求出错，请检查网络稍候重试");
            }
                break;
            // 处理续缴停车订单获取结果
            case 20003: {
                RenewPayTimeParkingActivity.dismissProgressDialog(this.activity);
                RenewPayTimeParkingActivity.handleRenewResponse(this.activity, msg);
            }
                break;
            // 向服务器提交续缴申请-申请结果
            case 20005: {
                RenewPayTimeParkingActivity.dismissProgressDialog(this.activity);
                RenewPayTimeParkingActivity.handleSubmitResponse(this.activity, msg);
            }
                break;
            default:
                break;
        }
    }
}
