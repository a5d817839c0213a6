/*
 * Closes the About Us screen when the view this listener is attached to is clicked, by calling
 * finish on the activity given at construction.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.my.ui.AboutUsActivity;

/**
 * 点击返回按钮
 * 
 */
public final class AboutUsBackListener implements View.OnClickListener {
	final AboutUsActivity activity;

	public AboutUsBackListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 关闭当前界面
		this.activity.finish();
	}

}
