/*
 * Starts a cancel request for the order at the row position it was built with, and stores that
 * position in selectedIndex so the handler can mark the row once the cancel succeeds.
 */
package wellevex;

import android.content.Context;
import android.view.View;

final class CancelOrderClickListener implements View.OnClickListener {
	private final int position;
	final BerthBookRecordAdapter adapter;

	CancelOrderClickListener(BerthBookRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		Context context = adapter.context;
		adapter.api = new BookRecordLogic();

		new CancelOrderThread(adapter, ((BookRecordItem) adapter.items.get(position)).orderNo)
				.start();
		adapter.selectedIndex = position;
	}
}
