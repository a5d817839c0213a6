/*
 * Handler that calls notifyDataSetChanged on its SearchAroundAdapter for message 0, which the
 * adapter posts when scrolling stops; other codes are ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

/**
 * <p>
 * * list适配器刷新handler
 * 
 */
final class SearchAroundAdapterHandler extends Handler {

	final SearchAroundAdapter adapter;

	SearchAroundAdapterHandler(SearchAroundAdapter searchAroundAdapter) {
		adapter = searchAroundAdapter;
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
