/*
 * Forwards countdown ticks into the renewal countdown activity reached through the service
 * connection. onTick runs on the countdown thread, so it only stores the remaining time and sends
 * message 40001 to the activity's handler, which updates the views on its own thread.
 */
package wellevex;

import com.brinerel.wellevex.business.pay_time_parking_renew.NoOverPayTimeParkingActivity;

/**
 * 向服务注册倒计时监听
 * 
 * 
 */
final class CountdownTickListener implements CountdownCallback {

    /**
     * RenewServiceConnection
     */
    final RenewServiceConnection serviceConnection;

    /**
     *
     * @param aServiceConnection
     *            RenewServiceConnection
     */
    CountdownTickListener(RenewServiceConnection aServiceConnection) {
        this.serviceConnection = aServiceConnection;
    }

    @Override
    public final void onTick(int remainTime) {
        NoOverPayTimeParkingActivity.setRemainTime(this.serviceConnection.activity, remainTime);
        NoOverPayTimeParkingActivity.getHandler(this.serviceConnection.activity).sendEmptyMessage(40001);
    }
}
