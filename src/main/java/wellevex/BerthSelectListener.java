/*
 * Handles a pick from a list of plate strings: the string at the chosen position is stored as the
 * parking activity's car license and shown in its license text view.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.pay_time_paking.PayTimeParkingActivity;

/**
 * 车牌选择监听
 * 
 * 
 */
public final class BerthSelectListener implements ItemClickCallback {

    /**
     * 逻辑Activity
     */
    final PayTimeParkingActivity activity;
    final private String[] berths;// 本地车牌汉字

    public BerthSelectListener(PayTimeParkingActivity aActivity, String[] berthDatas) {
        this.activity = aActivity;
        this.berths = berthDatas;
    }

    @Override
    public void onChoiceSelected(View parent, int position) {
        // Both steps read berths[position], so position must lie within the array given to the
        // constructor.
        PayTimeParkingActivity.setCarLicense(this.activity, berths[position]);
        PayTimeParkingActivity.getLicenseText(this.activity).setText(berths[position]);
    }
}
