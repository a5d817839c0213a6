package wellevex;

import android.content.Intent;
import android.view.View;

import com.brinerel.wellevex.business.bound_car.BoundCarOkActivity;
import com.brinerel.wellevex.main.ui.MainActivity;

/**
 * OK on the bound-car screen: after a login ("Main") it goes on to the main screen; otherwise the
 * screen closes and the one that started the binding shows again.
 */
public final class BoundCarOkClickListener implements View.OnClickListener {
	final BoundCarOkActivity activity;

	public BoundCarOkClickListener(BoundCarOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("Main".equals(BoundCarOkActivity.getTargetActivity(activity))) {
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		// Runs in both cases, so the bound-car screen leaves the back stack whether or not the
		// main screen starts.
		activity.finish();
	}
}
