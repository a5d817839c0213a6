/*
 * Background thread that fetches one event's details and reports the result to the activity's
 * handler as a message code. It adds "ver" and "id" from the activity's request pair to the common
 * parameters and calls HttpJsonManager.getObject with type 1. No response gives 0x50; ret 0 stores
 * the VO on the activity, then gives 0x51 if an event is present, else 0x55; ret -13 gives 0x57;
 * any other ret gives 0x50.
 */
package wellevex;

import com.brinerel.wellevex.business.push.ui.PushEventDetailActivity;
import com.brinerel.wellevex.jsonvo.event.SingleEventInfoVo;

import java.util.Map;

public final class EventInfoFetchThread extends Thread {
	
	final PushEventDetailActivity activity;
	
	public EventInfoFetchThread(final PushEventDetailActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {

		SingleEventInfoVo resultObj = null;

		PushEventDetailActivity.getEventContext(activity);
        StringPair stringPair = PushEventDetailActivity.getRequestPair(activity);
        // Compose URL & request
        final Map params = CommonParams.buildCommonParams();
        params.put("ver", stringPair.first == null? null : stringPair.first);
        params.put("id", stringPair.second == null? null : stringPair.second);
        final int type = 1;
        SingleEventInfoVo fetchedObj = (SingleEventInfoVo) HttpJsonManager.getObject(ApiUrls.singleEventUrl, params, type, SingleEventInfoVo.class);
        // A null fetch leaves resultObj null, which takes the 0x50 branch below.
        resultObj = (fetchedObj != null ? fetchedObj : resultObj);
        if (resultObj == null) {
        	PushEventDetailActivity.getHandler(activity).sendEmptyMessage(0x50);
        } else if (resultObj.ret == 0) {
        	// 成功
        	PushEventDetailActivity.setEventInfoVo(activity, resultObj);
        	// The VO is stored before either message is sent, so the handler reads this response
        	// when it handles 0x51.
        	if(resultObj.event != null) {
        		PushEventDetailActivity.getHandler(activity).sendEmptyMessage(0x51);
        	}else{
        		PushEventDetailActivity.getHandler(activity).sendEmptyMessage(0x55);
        	}
        } else if (resultObj.ret == -13) {
        	// token失效，进入登录界面
        	PushEventDetailActivity.getHandler(activity).sendEmptyMessage(0x57);
        } else {
        	// Any other error code is shown as a failed request.
        	PushEventDetailActivity.getHandler(activity).sendEmptyMessage(0x50);
        }
    }
}
