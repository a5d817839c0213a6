/*
 * Main-thread handler that turns charge worker messages into UI steps. Message 22 means an order
 * number is held and starts payment, and 23 reports a failed order-number fetch. Message 21
 * carries the Alipay result string, and 24 to 26 come from the payment report and choose which
 * result popup shows.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.mywallet.ui.ChargeActivity;

public final class ChargeHandler extends Handler{

	final ChargeActivity activity;

	public ChargeHandler(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 21) {
			// Only the parsed message text is passed on to handlePayResult.
			PayResult payResult = new PayResult((String) msg.obj);
			String resultNo = payResult.resultNo;
			String resultMsg = payResult.resultMsg;
			ChargeActivity.handlePayResult(activity, resultMsg);
		} else if (msg.what == 22) {
			ChargeActivity.dismissProgress(activity);
			ChargeActivity.getLogger(activity);

			String message = "uuid is ----" + ChargeActivity.getOrderNo(activity);
			ChargeActivity.startPay(activity, ChargeActivity.getOrderNo(activity));

		} else if (msg.what == 23) {
			ChargeActivity.dismissProgress(activity);
			ToastUtil.showToast(ChargeActivity.getContext(activity),
					"获取订单号失败！");
			ChargeActivity.updateRadios(activity, 23);

		} else if (msg.what == 24) {
			ChargeActivity.dismissProgress(activity);
			// 24 (report never confirmed) and 26 (report answered -5293) both show popup code
			// 8000; only 25 (report answered 0) shows 9000.
			ChargeActivity.showResultPopup(activity, 8000);
		} else if (msg.what == 25) {
			ChargeActivity.dismissProgress(activity);
			ChargeActivity.showResultPopup(activity, 9000);
		} else if (msg.what == 26) {
			ChargeActivity.dismissProgress(activity);
			ChargeActivity.showResultPopup(activity, 8000);
		}
	}
}
