/*
 * Background thread that reports a finished Alipay charge to the server, trying up to three times.
 * It sends the charge handler exactly one message per run: 25 when the server answers ret 0, 26
 * when it answers -5293, or 24 when no attempt gets either answer.
 */
package wellevex;

import android.text.TextUtils;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.mywallet.ui.ChargeActivity;
import com.brinerel.wellevex.jsonvo.my_wallet.ZhifubaoPayReportVo;

import java.util.Map;

public final class PayReportThread  extends Thread{

	final ChargeActivity activity;

	public PayReportThread(ChargeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		boolean reported = false;

		for (int i = 0; i < 3; i++) {
			ZhifubaoPayReportVo reportVo = null;
			// The order number and sum are read again on each attempt, so values changed on the
			// activity between tries are picked up.
			String strUuid = ChargeActivity.getOrderNo(activity);
			String strTotal = Integer.toString(ChargeActivity.getChargeSum(activity));
			Map<String, String> params = CommonParams.buildCommonParams();

			LoginUser user = WelleVexApplication.getLoginUser();
			// With no logged-in user, a local result with ret -5294 is built, so the attempt takes
			// the wait-and-retry branch without a network call.
			if (user == null) {
				reportVo = new ZhifubaoPayReportVo();
				reportVo.ret = -5294;
			} else {
				// An empty order number is sent as null.
				if (TextUtils.isEmpty(strUuid)) {
					strUuid = null;
				}

				params.put("uuid", strUuid);
				params.put("userLoginName", user.loginName);
				params.put("mobile", user.mobile);
				params.put("userId", Integer.toString(user.id));
				params.put("totalTee", strTotal);
				reportVo = (ZhifubaoPayReportVo) HttpJsonManager
						.getObject(ApiUrls.reportPayResultUrl, params, 1,
								ZhifubaoPayReportVo.class);

				if (reportVo == null) {
					reportVo = null;
				}
			}

			// A null response or ret -5294 waits 500 ms before the next try. Any other unlisted
			// ret value retries at once with no wait, and still ends in message 24 if all three
			// tries miss.
			if (reportVo == null) {
				try {
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else if (reportVo.ret == -5294) {
				try {
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else if (reportVo.ret == -5293) {
				ChargeActivity.getHandler(activity).sendEmptyMessage(26);
				reported = true;
				break;
			} else if (reportVo.ret == 0) {
				ChargeActivity.getHandler(activity).sendEmptyMessage(25);
				reported = true;
				break;
			}
		}

		if (!reported) {
			ChargeActivity.getLogger(activity);
			ChargeActivity.getHandler(activity).sendEmptyMessage(24);
		}
	}
}
