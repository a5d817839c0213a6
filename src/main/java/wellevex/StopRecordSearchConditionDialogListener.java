/*
 * Dialog item listener for the stop record screen. Only item 0 opens SelectSearchConditionActivity
 * with type stop and waits for a result under request code 34. Any other item does nothing and
 * leaves the dialog open.
 */
package wellevex;

import android.content.DialogInterface;
import android.content.Intent;

import com.brinerel.wellevex.business.book_record.ui.SelectSearchConditionActivity;
import com.brinerel.wellevex.business.stop_record.ui.StopRecordActivity;

/**
 * 选择搜索条件监听器，用在停车记录。
 */
public final class StopRecordSearchConditionDialogListener implements DialogInterface.OnClickListener {
	final StopRecordActivity activity;
	
	public StopRecordSearchConditionDialogListener(StopRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = null;
		switch (which) {
		case 0:
			intent = new Intent(this.activity, SelectSearchConditionActivity.class);
			intent.putExtra("type", "stop");
			this.activity.startActivityForResult(intent, 34);
			dialog.dismiss();
			break;
		}
	}
}
