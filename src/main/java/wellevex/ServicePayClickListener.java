/*
 * Click handler that records the click, dismisses the activity's dialog and opens
 * PayTimeParkingActivity at once. These are the same steps message 30003 performs after its delay,
 * and the dismissal here makes that later message skip its own launch.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.pay_time_paking.PayTimeParkingActivity;
import com.brinerel.wellevex.business.service.ServiceActivity;

public final class ServicePayClickListener implements View.OnClickListener {
	final ServiceActivity activity;
	
	public ServicePayClickListener(ServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		ViewUtil.recordClick();
		ServiceActivity.getDialog(this.activity).dismiss();
		ServiceActivity.openActivity(this.activity, PayTimeParkingActivity.class);
	}
}
