/*
 * Background thread that fetches one announcement and reports the result to the activity's handler
 * as a message code. It adds "ver" and "id" from the activity's request pair to the common
 * parameters and calls HttpJsonManager.getObject with type 1 against the announcement URL. No
 * response gives 0x5A; ret 0 stores the VO, then gives 0x5B if an announcement is present, else
 * 0x5F; ret -13 gives 0x61; any other ret gives 0x5A.
 */
package wellevex;

import com.brinerel.wellevex.business.push.ui.PushNoticeDetailActivity;
import com.brinerel.wellevex.jsonvo.notice.SingleNoticeInfoVo;

import java.util.Map;

public final class NoticeInfoFetchThread extends Thread {
	
	final PushNoticeDetailActivity activity;
	
	public NoticeInfoFetchThread(final PushNoticeDetailActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		
		SingleNoticeInfoVo resultObj = null;

		PushNoticeDetailActivity.getNoticeContext(activity);
        StringPair requestPair = PushNoticeDetailActivity.getRequestPair(activity);
        // Compose URL & request
        final Map params = CommonParams.buildCommonParams();
        params.put("ver", requestPair.first == null? null : requestPair.first);
        params.put("id", requestPair.second == null? null : requestPair.second);
        final int type = 1;
        SingleNoticeInfoVo fetchedObj = (SingleNoticeInfoVo) HttpJsonManager.getObject(ApiUrls.singleAnnouncementUrl, params, type, SingleNoticeInfoVo.class);
        // A null fetch leaves resultObj null, which takes the 0x5A branch below.
        resultObj = (fetchedObj != null ? fetchedObj : resultObj);
        if (resultObj == null) {
        	PushNoticeDetailActivity.getHandler(activity).sendEmptyMessage(0x5A);
        } else if (resultObj.ret == 0) {
        	// 成功
        	PushNoticeDetailActivity.setNoticeInfoVo(activity, resultObj);
        	// The VO is stored before either message is sent, so the handler reads this response
        	// when it handles 0x5B.
        	if(resultObj.announcement != null) {
        		PushNoticeDetailActivity.getHandler(activity).sendEmptyMessage(0x5B);
        	}else{
        		PushNoticeDetailActivity.getHandler(activity).sendEmptyMessage(0x5F);
        	}
        } else if (resultObj.ret == -13) {
        	// token失效，进入登录界面
        	PushNoticeDetailActivity.getHandler(activity).sendEmptyMessage(0x61);
        } else {
        	// Any other error code is shown as a failed request.
        	PushNoticeDetailActivity.getHandler(activity).sendEmptyMessage(0x5A);
        }
    }
}
