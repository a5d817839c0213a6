/*
 * Handles the result codes that NoticeInfoFetchThread sends through
 * PushNoticeDetailActivity.getHandler, on the Looper of the thread that built it, since no Looper
 * is passed. 0x5A shows the network error view, 0x5B copies the fetched announcement into the
 * activity's NoticeItem and shows the notice, 0x5F shows the empty view, and 0x61 sends the user
 * to login; other codes are ignored.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.push.ui.PushNoticeDetailActivity;
import com.brinerel.wellevex.business.user.ui.LoginActivity;
import com.brinerel.wellevex.jsonvo.notice.SingleNoticeInfoVo;

public final class NoticeDetailHandler extends Handler {
	
	final PushNoticeDetailActivity activity;
	
	public NoticeDetailHandler(PushNoticeDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			default:
				break;
			case 0x5A:
				PushNoticeDetailActivity.showView(activity, "netError");
				break;
			case 0x5B:
				// Fields are copied only when an announcement is present, but the notice view is
				// shown in both cases.
				if(PushNoticeDetailActivity.getNoticeInfoVo(activity).announcement != null) {

					NoticeContext noticeContext = PushNoticeDetailActivity.getNoticeContext(activity);
					NoticeItem noticeItem = PushNoticeDetailActivity.getNoticeItem(activity);
					final SingleNoticeInfoVo vo = PushNoticeDetailActivity.getNoticeInfoVo(activity);
					
					// fill NoticeItem
					noticeItem.id = vo.announcement.id;
			        // Throws NumberFormatException on a non-numeric type. Types other than 0 to 2
			        // and 10 leave typeName unchanged.
			        switch(Integer.parseInt(vo.announcement.type)) {
			        	default:
			        		break;
			        	case 0:
			        		noticeItem.typeName = noticeContext.context.getString(R.string.notice_type0);
			        		break;
			        	case 1:
			        		noticeItem.typeName = noticeContext.context.getString(R.string.notice_type1);
			        		break;
			        	case 2:
			        		noticeItem.typeName = noticeContext.context.getString(R.string.notice_type2);
			        		break;
			        	// Type code 10 takes the notice_type3 string, so here the type code and
			        	// the resource name differ.
			        	case 10:
			        		noticeItem.typeName = noticeContext.context.getString(R.string.notice_type3);
			        		break;
		        	}
					noticeItem.content = vo.announcement.content;
					noticeItem.time = vo.announcement.time;
					noticeItem.title = vo.announcement.title;
				}
				PushNoticeDetailActivity.showView(activity, "notice");
				break;
			case 0x5F:
				PushNoticeDetailActivity.showView(activity, "emptyData");
				break;
			// Token rejection (ret -13 in the fetch thread) shows a toast, opens LoginActivity and
			// finishes this screen so it is not left underneath.
			case 0x61:
				ToastUtil.showToast(PushNoticeDetailActivity.getContext(activity), "token失效，请重新登录");
				Intent toLoginIntent = new Intent(PushNoticeDetailActivity.getContext(activity), LoginActivity.class);
				activity.startActivity(toLoginIntent);
				activity.finish();
				break;
		}
	}
}
