/*
 * Switches the record screen to its loading state, then asks it to reload records with the flag
 * set to false.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.book_record.ui.BookRecordActivity;

/*******************************************************************************
 * 
 * 类描述：重新加载按钮响应类 项目名称：WelleVex
 * 
 *******************************************************************************/
public final class ReloadClickListener implements View.OnClickListener {

	final BookRecordActivity activity;

	public ReloadClickListener(BookRecordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		BookRecordActivity.switchState(activity, "loading");
		BookRecordActivity.reloadRecords(activity, false);
	}
}
