/*
 * Main-thread handler that redraws StopRecordAdapter when it receives message 0, which the adapter
 * posts after scrolling settles. Other codes are ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

final class StopRecordAdapterHandler extends Handler {
	final StopRecordAdapter adapter;
	
	StopRecordAdapterHandler(StopRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
