/*
 * Closes the record activity it was built with whenever the view it is attached to is clicked.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.book_record.ui.BookRecordActivity;

/*******************************************************************************
 * 
 * 类描述：返回按钮响应类 项目名称：WelleVex
 * 
 *******************************************************************************/
public final class BackClickListener implements View.OnClickListener {

	final BookRecordActivity activity;

	public BackClickListener(BookRecordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.finish();
	}
}
