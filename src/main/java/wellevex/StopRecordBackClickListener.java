/*
 * Back button listener that only finishes the StopRecordActivity, with no click recording or
 * dialog handling.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.stop_record.ui.StopRecordActivity;

/**
 * 返回监听器。
 */
public final class StopRecordBackClickListener implements View.OnClickListener {
	final StopRecordActivity activity;
	
	public StopRecordBackClickListener(StopRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
