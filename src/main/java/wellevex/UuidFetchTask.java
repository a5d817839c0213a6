/*
 * Background task that asks the server for a new order number for the logged-in user and stores it
 * on the charge screen. It then signals the handler: 22 when an order number is held, 23
 * otherwise. With no logged-in user no request is made, and the stored order number is reset to
 * null.
 */
package wellevex;

import android.os.Message;
import android.text.TextUtils;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.mywallet.ui.ChargeActivity;
import com.brinerel.wellevex.jsonvo.my_wallet.ZhifubaoUuidVo;

import java.util.Map;

public final class UuidFetchTask implements Runnable{

	final ChargeActivity activity;

	public UuidFetchTask(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String oderNumber = null;

		Map<String, String> params = CommonParams.buildCommonParams();
		LoginUser user = WelleVexApplication.getLoginUser();
		if (user != null) {
			params.put("userId", Integer.toString(user.id));
			params.put("userLoginName", user.loginName);
			params.put("mobile", user.mobile);
			ZhifubaoUuidVo uuidVo = (ZhifubaoUuidVo) HttpJsonManager
					.getObject(ApiUrls.orderNumberUrl, params, 1, ZhifubaoUuidVo.class);
			// A null response or an empty uuid leaves the order number null, which leads to
			// message 23.
			if ((uuidVo != null) && (!TextUtils.isEmpty(uuidVo.uuid))) {
				oderNumber = uuidVo.uuid;
			}
		}
		ChargeActivity.setOrderNo(activity, oderNumber);
		new Message();
		if (ChargeActivity.getOrderNo(activity) == null)
			ChargeActivity.getHandler(activity).sendEmptyMessage(23);
		else
			ChargeActivity.getHandler(activity).sendEmptyMessage(22);
	}
}
