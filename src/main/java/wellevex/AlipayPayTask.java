/*
 * Runs an Alipay payment for one order string off the main thread. It then posts the SDK's raw
 * result string back to the charge screen's handler as message 21.
 */
package wellevex;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.brinerel.wellevex.business.mywallet.ui.ChargeActivity;

public final class AlipayPayTask implements Runnable{

	final ChargeActivity activity;
	private final String orderInfo;

	public AlipayPayTask(ChargeActivity activity,String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		PayTask payTask = new PayTask(
				(Activity) ChargeActivity.getContext(activity));
		String result = payTask.pay(this.orderInfo);

		Message msg = new Message();
		// ChargeHandler reads what 21 as a payment result and parses msg.obj with PayResult.
		msg.what = 21;
		msg.obj = result;
		ChargeActivity.getHandler(activity).sendMessage(msg);
	}
}
