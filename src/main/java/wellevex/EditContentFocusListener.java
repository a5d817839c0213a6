/*
 * Shows the content field's hint only while the field lacks focus: losing focus restores the
 * edtContent_hint string and gaining focus clears it. The field is fetched from the
 * EventOperateActivity given at construction through its static getContentEdit accessor.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.event.ui.EventOperateActivity;

/**
 * 内容输入框焦点变化时切换提示文字
 */
public final class EditContentFocusListener implements View.OnFocusChangeListener {
	final EventOperateActivity activity;

	public EditContentFocusListener(EventOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(android.view.View v, boolean hasFocus) {
		if (!hasFocus) {
			EventOperateActivity.getContentEdit(this.activity).setHint(
					this.activity.getString(R.string.edtContent_hint));
		} else {
			EventOperateActivity.getContentEdit(this.activity).setHint(null);
		}
	}

}
