/*
 * Handles item choices in the search dialog. Only item 0 acts: it opens the search condition
 * picker with type "book" for a result and closes the dialog, and all other items are ignored.
 */
package wellevex;

import android.content.DialogInterface;
import android.content.Intent;

import com.brinerel.wellevex.business.book_record.ui.BookRecordActivity;
import com.brinerel.wellevex.business.book_record.ui.SelectSearchConditionActivity;

/*******************************************************************************
 * 
 * 类描述：创建搜索订单对话框按钮响应类 项目名称：WelleVex
 * 
 *******************************************************************************/
public final class SearchConditionDialogListener implements android.content.DialogInterface.OnClickListener {

	final BookRecordActivity activity;

	public SearchConditionDialogListener(BookRecordActivity activity) {
		this.activity = activity;

	}

	public final void onClick(final DialogInterface dialog, final int which) {

		switch (which) {
		case 0:
			Intent intent = new Intent(activity, SelectSearchConditionActivity.class);
			intent.putExtra("type", "book");
			// The activity's result handling must match request code 24 to receive the chosen
			// condition.
			activity.startActivityForResult(intent, 24);
			dialog.dismiss();
			break;
		default:
			break;
		}

	}
}
