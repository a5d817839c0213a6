/*
 * Writes chosen hour and minute numbers into the renewal activity's hour and minute text views as
 * plain decimal text, e.g. setMinute(5) shows "5". It stores nothing itself.
 */
package wellevex;

import com.brinerel.wellevex.business.pay_time_parking_renew.RenewPayTimeParkingActivity;

/**
 * 处理小时和分钟的选择事件
 * 
 * 
 */
public final class RenewDurationView {

    /**
     * RenewPayTimeParkingActivity
     */
    final RenewPayTimeParkingActivity activity;

    /**
     * RenewDurationView
     * 
     * @param aActivity
     *            RenewPayTimeParkingActivity
     */
    private RenewDurationView(RenewPayTimeParkingActivity aActivity) {
        this.activity = aActivity;
    }

    /**
     * 对外的构造入口，byte参数不使用
     */
    public RenewDurationView(RenewPayTimeParkingActivity aActivity, byte aUnused) {
        // The byte argument only selects this public overload and is never read.
        this(aActivity);
    }

    /**
     * 选择一小时触发
     * 
     */
    public final void setHour(final int hour) {
        // No range check is made; any int, including a negative one, is shown as given.
        RenewPayTimeParkingActivity.getHourText(this.activity).setText(Integer.toString(hour));
    }

    /**
     * 选择一分钟触发
     * 
     */
    public final void setMinute(final int minute) {
        RenewPayTimeParkingActivity.getMinuteText(this.activity).setText(Integer.toString(minute));
    }
}
