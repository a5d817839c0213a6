/*
 * Click handler for a park-name search dialog. A non-empty entry opens ParkActivity with the text
 * as the search term and keyfrom set to parkName. Otherwise a toast asks for a park name and the
 * dialog stays open.
 */
package wellevex;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brinerel.wellevex.business.park.ui.ParkActivity;
import com.brinerel.wellevex.business.service.ServiceActivity;

public final class ParkSearchClickListener implements View.OnClickListener {
	final ServiceActivity activity;
	private final EditText inputText;
	private final Dialog dialog;
	
	public ParkSearchClickListener(ServiceActivity activity, EditText inputText, Dialog dialog) {
		this.activity = activity;
		this.inputText = inputText;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		// Null and "" are both rejected, but the text is not trimmed, so an entry such as " "
		// passes and is sent as the search.
		if(this.inputText.getText() != null && !this.inputText.getText().toString().equals("")) {
			Intent intent = new Intent(ServiceActivity.getContext(this.activity), ParkActivity.class);
			intent.putExtra("search", this.inputText.getText().toString());
			intent.putExtra("keyfrom", "parkName");
			ViewUtil.recordClick();
			this.activity.startActivity(intent);
			// The dialog is dismissed only on the success path, after the new activity has been
			// started.
			dialog.dismiss();
		}else{
			ToastUtil.show(
					ServiceActivity.getContext(this.activity),
					"请输入停车场名"
					);
		}
	}
}
