/*
 * Any click on the view this listener is attached to finishes the retrieval success activity,
 * closing that screen with nothing else done.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.user.ui.RetrievePasswordSuccseActivity;

/** 找回密码完成 */
public final class RetrievePasswordSuccessCloseListener implements View.OnClickListener {
    final RetrievePasswordSuccseActivity activity;

    public RetrievePasswordSuccessCloseListener(RetrievePasswordSuccseActivity retrievePasswordSuccseActivity) {
        this.activity = retrievePasswordSuccseActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
