/*
 * Background worker that first makes sure the activity has a user object. It then fetches a
 * SupportRenewRecordVo from ApiUrls.notOverTimePayRecordUrl using the common parameters plus
 * ver=1. It reports to the main thread through the activity's handler: 30002 carries the result
 * and 30001 signals that none came back.
 */
package wellevex;

import android.os.Message;

import com.brinerel.wellevex.business.service.ServiceActivity;
import com.brinerel.wellevex.jsonvo.pay_time_parking_renew.SupportRenewRecordVo;

import java.util.Map;

public final class ServiceDataThread extends Thread {
	final ServiceActivity activity;
	
	public ServiceDataThread(ServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if(ServiceActivity.getUser(this.activity) == null) { // 用户是空信息。
			ServiceActivity.setUser(this.activity, new UserEntity()); // 初始化用户数据。
		}
		
		ServiceActivity.getUser(this.activity);
		Map<String, String> map = CommonParams.buildCommonParams();
		map.put("ver", "1");
		SupportRenewRecordVo vo = (SupportRenewRecordVo)HttpJsonManager.getObject(
				ApiUrls.notOverTimePayRecordUrl,
				map,
				1,
				SupportRenewRecordVo.class
				);
		
		// A null result from getObject is the only failure signal. On it, ServiceMessageHandler
		// hides loading and shows a network error toast.
		Message msg = new Message();
		if(vo != null) {
			msg.what = 30002; // 获取到值
			msg.obj = vo;
			ServiceActivity.getHandler(this.activity).sendMessage(msg);
		}else{
			ServiceActivity.getHandler(this.activity).sendEmptyMessage(30001); // 空元素。
		}

	}
}
