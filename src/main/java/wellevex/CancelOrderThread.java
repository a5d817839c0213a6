/*
 * Sends a cancel request for one order number off the UI thread and posts the outcome to the
 * adapter's handler. A null reply posts 11, ret 0 posts 12, -5054 posts 13, and -5190 to -5194
 * pass through as the same codes; any other ret posts nothing, so no toast appears.
 */
package wellevex;

import com.brinerel.wellevex.jsonvo.JsonModel;

final class CancelOrderThread extends Thread {
	private final String orderId;
	final BerthBookRecordAdapter adapter;

	CancelOrderThread(BerthBookRecordAdapter adapter, String orderId) {
		this.adapter = adapter;
		this.orderId = orderId;
	}

	public final void run() {
		JsonModel jm = BookRecordLogic.cancelOrder(orderId);

		if (jm == null) {
			// 网络错误，取消订单失败
			adapter.handler.sendEmptyMessage(11);
		} else {
			switch (jm.ret) {
			case 0:
				adapter.handler.sendEmptyMessage(12);
				break;

			case -5054:
				adapter.handler.sendEmptyMessage(13);
				break;

			case -5190:
				adapter.handler.sendEmptyMessage(-5190);
				break;

			case -5191:
				adapter.handler.sendEmptyMessage(-5191);
				break;

			case -5192:
				adapter.handler.sendEmptyMessage(-5192);
				break;

			case -5193:
				adapter.handler.sendEmptyMessage(-5193);
				break;
			case -5194:
				adapter.handler.sendEmptyMessage(-5194);
				break;

			default:
				break;
			}
		}
	}
}
