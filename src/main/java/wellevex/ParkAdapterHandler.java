/*
 * Handler that refreshes its ParkAdapter on message code 0 by calling notifyDataSetChanged on the
 * handler's thread; any other code is ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

/**
 * <p>
 * * list适配器刷新handler
 */
final class ParkAdapterHandler extends Handler {

	final ParkAdapter adapter;

	ParkAdapterHandler(ParkAdapter adapter) {
		this.adapter = adapter;
	}

	public final void handleMessage(Message msg) {

		switch (msg.what) {

		case 0:
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
