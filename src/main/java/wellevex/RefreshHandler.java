/*
 * Redraws the adapter's list on the handler's thread when message 0 arrives; other codes are
 * ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	final EventListAdapter adapter;

	RefreshHandler(EventListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
