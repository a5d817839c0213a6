/*
 * Retry button listener that passes the click straight to StopRecordActivity.retry, which holds
 * the retry steps.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.stop_record.ui.StopRecordActivity;

/**
 * 重试监听器。
 */
public final class StopRecordRetryClickListener implements View.OnClickListener {
	final StopRecordActivity activity;
	
	public StopRecordRetryClickListener(StopRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		StopRecordActivity.retry(this.activity);
	}
}
