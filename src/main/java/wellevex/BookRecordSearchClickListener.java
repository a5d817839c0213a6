/*
 * Opens the record search dialog on the activity it was built with whenever the attached view is
 * clicked.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.book_record.ui.BookRecordActivity;

/*******************************************************************************
 * 
 * 类描述：打开搜索对话框的按钮响应类 项目名称：WelleVex
 * 
 *******************************************************************************/
public final class BookRecordSearchClickListener implements View.OnClickListener {

	final BookRecordActivity activity;

	public BookRecordSearchClickListener(BookRecordActivity activity) {
		this.activity = activity;

	}

	public final void onClick(final View v) {
		BookRecordActivity.showSearchDialog(activity);
	}
}
