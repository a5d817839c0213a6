/*
 * Refresh button listener that switches to the loading layout first and then starts a fresh,
 * non-append load, so the results replace the list.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.stop_record.ui.StopRecordActivity;

/**
 * 刷新监听器。
 */
public final class StopRecordRefreshClickListener implements View.OnClickListener {
	final StopRecordActivity activity;
	
	public StopRecordRefreshClickListener(StopRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		StopRecordActivity.showLayout(this.activity, "loading"); //“正在加载”布局显示
		StopRecordActivity.loadRecords(this.activity, false);
	}
}
