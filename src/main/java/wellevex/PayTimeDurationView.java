/*
 * Writes chosen hour and minute numbers into the parking activity's hour and minute text views as
 * decimal text, e.g. setHour(2) shows "2". It keeps no values itself, so whatever reads the
 * duration takes it from elsewhere in the activity.
 */
package wellevex;

import com.brinerel.wellevex.business.pay_time_paking.PayTimeParkingActivity;

/**
 * 处理小时和分钟的选择事件
 * 
 * 
 */
public final class PayTimeDurationView {

    /**
     * 逻辑Activity
     */
    final PayTimeParkingActivity activity;

    private PayTimeDurationView(PayTimeParkingActivity aActivity) {
        this.activity = aActivity;
    }

    /**
     * 对外的构造入口，byte参数不使用
     */
    public PayTimeDurationView(PayTimeParkingActivity aActivity, byte aUnused) {
        // The byte argument only selects this overload and is not read.
        this(aActivity);
    }

    /**
     * 选择一小时触发
     * 
     */
    public final void setHour(final int hour) {
        PayTimeParkingActivity.getHourText(this.activity).setText(Integer.toString(hour));
    }

    /**
     * 选择一分钟触发
     * 
     */
    public final void setMinute(final int minute) {
        PayTimeParkingActivity.getMinuteText(this.activity).setText(Integer.toString(minute));
    }
}
