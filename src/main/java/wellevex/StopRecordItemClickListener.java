/*
 * Opens a detail dialog when a stop record row is tapped. It inflates stop_record_detail and
 * titles the dialog with the parking name. It then fills six text fields from the StopRecordItem
 * that matches the tapped row in the activity's record page.
 */
package wellevex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.stop_record.ui.StopRecordActivity;

/**
 * 停车记录点击监听器。
 * 选择一个停车记录后，弹出对话框，显示车子的停靠情况。
 */
public final class StopRecordItemClickListener implements AdapterView.OnItemClickListener {
	final StopRecordActivity activity;
	
	public StopRecordItemClickListener(StopRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LayoutInflater inflater = LayoutInflater.from(this.activity);
		View layout = inflater.inflate(R.layout.stop_record_detail, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		// position - 1 skips the list's pull-down header row.
		builder.setTitle(
									((StopRecordItem)(StopRecordActivity.getRecordPage(this.activity).records.get(position - 1))).getParking()
							);
		builder.setView(layout);
		// The dialog is created before its fields are filled. The text views belong to the same
		// inflated layout that was passed to setView, so values set after create still appear.
		Dialog dialog = builder.create();
		TextView berth = (TextView)layout.findViewById(R.id.textview_berth);
		TextView arrive = (TextView)layout.findViewById(R.id.textview_arrive);
		TextView leave = (TextView)layout.findViewById(R.id.textview_leave);
		TextView fee = (TextView)layout.findViewById(R.id.textview_fee);
		TextView stopType = (TextView)layout.findViewById(R.id.textview_stop_type);
		TextView payType = (TextView)layout.findViewById(R.id.textview_pay_type);
		// Each field repeats the same records.get(position - 1) lookup. Example: tapping list
		// position 3 shows records[2].
		berth.setText(
									((StopRecordItem)(StopRecordActivity.getRecordPage(this.activity).records.get(position - 1))).getBerth()
							);
		arrive.setText(
								((StopRecordItem)(StopRecordActivity.getRecordPage(this.activity).records.get(position - 1))).getArrive()
							);
		leave.setText(
								((StopRecordItem)(StopRecordActivity.getRecordPage(this.activity).records.get(position - 1))).getLeave()
							);
		fee.setText(
								((StopRecordItem)(StopRecordActivity.getRecordPage(this.activity).records.get(position - 1))).getFee()
							);
		stopType.setText(
								((StopRecordItem)(StopRecordActivity.getRecordPage(this.activity).records.get(position - 1))).getStopType()
							);
		payType.setText(
								((StopRecordItem)(StopRecordActivity.getRecordPage(this.activity).records.get(position - 1))).getPayType()
							);
		dialog.show();
	}
}
