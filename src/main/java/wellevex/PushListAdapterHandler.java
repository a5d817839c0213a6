/*
 * Handler that calls notifyDataSetChanged on its adapter for message 0, sent when a scroll comes
 * to rest, and ignores other codes.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

final class PushListAdapterHandler extends Handler {
		
	final PushListAdapter adapter;
	
	PushListAdapterHandler(final PushListAdapter pushListAdapter)
	{
		super();
		this.adapter = pushListAdapter;
	}

	@Override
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
