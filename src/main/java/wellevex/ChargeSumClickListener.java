/*
 * Routes every click on the recharge-sum screen through one switch on the view id. The back row
 * closes the activity, and each of the four preset labels copies its matching preset amount into
 * the sum input. The confirm button hands off to the activity's confirm step. The only state is
 * the owning activity, read through its static accessors.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.mywallet.ui.setCharSumActivity;

/**
 * 充值页面的各种点击事件处理类，将所有的点击事件处理统一到这个类里面
 */
public final class ChargeSumClickListener implements View.OnClickListener {
    final setCharSumActivity activity;
    
    public ChargeSumClickListener(setCharSumActivity parent) {
        activity = parent;
    }
    
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.charge_sum_llayout_back:
                activity.finish();
                break;
            case R.id.txt_recharge_sum1:
                // Labels 1 to 4 use indexes 0 to 3 of the preset array, so it needs at least four
                // entries or an ArrayIndexOutOfBoundsException is thrown. Ids not listed fall
                // through with no effect.
                setCharSumActivity.getSumEdit(activity).setText(Integer.toString(setCharSumActivity.getPresetSums(activity)[0]));
                break;
            case R.id.txt_recharge_sum2:
                setCharSumActivity.getSumEdit(activity).setText(Integer.toString(setCharSumActivity.getPresetSums(activity)[1]));
                break;
            case R.id.txt_recharge_sum3:
                setCharSumActivity.getSumEdit(activity).setText(Integer.toString(setCharSumActivity.getPresetSums(activity)[2]));
                break;
            case R.id.txt_recharge_sum4:
                setCharSumActivity.getSumEdit(activity).setText(Integer.toString(setCharSumActivity.getPresetSums(activity)[3]));
                break;
            case R.id.btn_confirm:
                setCharSumActivity.confirmCharge(activity);
                break;
        }
    }
}
