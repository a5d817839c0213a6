/*
 * Click listener that, whatever view was clicked, shows a toast saying the feature is not
 * supported yet, using the activity's context.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.push.ui.PushEventDetailActivity;

public final class EventUnsupportedClickListener implements android.view.View.OnClickListener {
	
	final PushEventDetailActivity activity;
	
	public EventUnsupportedClickListener(final PushEventDetailActivity activity){
		this.activity = activity;
	}

	@Override
        public final void onClick(final View v) {
            ToastUtil.showToast(PushEventDetailActivity.getContext(activity), "暂不支持此功能");
        }
    }
