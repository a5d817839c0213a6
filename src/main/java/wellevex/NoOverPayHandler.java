/*
 * Handler for the countdown on the not-yet-expired payment screen. On message 40001 it redraws the
 * time text from the activity's remaining time. Once that time is 0, it unbinds the service
 * connection if one is still held and then stops the service by its intent. Other codes are
 * ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.pay_time_parking_renew.NoOverPayTimeParkingActivity;

/**
 * 未超时缴费处理
 * 
 * 
 */
public final class NoOverPayHandler extends Handler {

    /**
     * 逻辑Activity
     */
    final NoOverPayTimeParkingActivity activity;

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * creates it.
     */
    public NoOverPayHandler(NoOverPayTimeParkingActivity aActivity) {
        super();
        this.activity = aActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // 倒计时
            case 40001: {
                NoOverPayTimeParkingActivity.refreshTimeText(this.activity);
                // 自动停止服务
                if (NoOverPayTimeParkingActivity.getRemainTime(this.activity) == 0) {
                    if (NoOverPayTimeParkingActivity.getServiceConnection(this.activity) != null) {
                        this.activity.unbindService(NoOverPayTimeParkingActivity.getServiceConnection(this.activity));
                        // Clearing the stored connection makes a later 40001 at time 0 skip
                        // unbindService, which throws for a connection that is no longer bound.
                        NoOverPayTimeParkingActivity.setServiceConnection(this.activity, null);
                    }
                    this.activity.stopService(NoOverPayTimeParkingActivity.getServiceIntent(this.activity));
                }
            }
                break;
            default:
                break;
        }
    }
}
