/*
 * Handles the message codes that EventInfoFetchThread and EventImageLoadThread send through
 * PushEventDetailActivity.getHandler, on the Looper of the thread that built it, since no Looper
 * is passed. 0x50 shows the network error view, 0x51 copies the fetched event into the activity's
 * EventInfoItem and then loads images, 0x54 shows the event, 0x55 shows the empty view, and 0x57
 * sends the user to login.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.push.ui.PushEventDetailActivity;
import com.brinerel.wellevex.business.user.ui.LoginActivity;
import com.brinerel.wellevex.jsonvo.event.SingleEventInfoVo;

public final class EventDetailHandler extends Handler {
	
	final PushEventDetailActivity activity;
	
	public EventDetailHandler(final PushEventDetailActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			// Codes not listed do nothing, including 0x53, which EventImageLoadThread sends once
			// per failed image.
			default:
				break;
			case 0x50:
				PushEventDetailActivity.showView(activity, "netError");
				break;
			case 0x51:
				// The item is filled only when the response carries an event, but the SD card
				// check below runs either way.
				if(PushEventDetailActivity.getEventInfoVo(activity).event != null) {

					EventContext context = PushEventDetailActivity.getEventContext(activity);
					EventInfoItem eventInfoItem = PushEventDetailActivity.getEventInfoItem(activity);
					final SingleEventInfoVo vo = PushEventDetailActivity.getEventInfoVo(activity);
					
					// fill EventInfoItem
					eventInfoItem.id = vo.event.id;
			        // Throws NumberFormatException on a non-numeric type; types outside 0 to 5
			        // keep whatever eventType the item already had.
			        switch(Integer.parseInt(vo.event.type)) {
			        	default:
			        		break;
			        	case 0:
			        		eventInfoItem.eventType = context.context.getString(R.string.event_type0);
			        		break;
			        	case 1:
			        		eventInfoItem.eventType = context.context.getString(R.string.event_type1);
			        		break;
			        	case 2:
			        		eventInfoItem.eventType = context.context.getString(R.string.event_type2);
			        		break;
			        	case 3:
			        		eventInfoItem.eventType = context.context.getString(R.string.event_type3);
			        		break;
			        	case 4:
			        		eventInfoItem.eventType = context.context.getString(R.string.event_type4);
			        		break;
			        	case 5:
			        		eventInfoItem.eventType = context.context.getString(R.string.event_type5);
			        		break;
			        }
					eventInfoItem.address = vo.event.address;
					eventInfoItem.content = vo.event.content;
					eventInfoItem.issueTime = vo.event.time;
					eventInfoItem.issueAuthor = vo.event.user;
					// split(",") turns "a.jpg,b.jpg" into two URLs and drops trailing empty
					// pieces, but an empty img string still gives one empty URL.
					eventInfoItem.imageUrls = vo.event.img.split(",");
				}
				// check sd card
				if (FileUtil.isSdCardAvailable()) {
					PushEventDetailActivity.loadImages(activity);
				} else {
					ToastUtil.showToast(activity, "存储卡已拔出，暂不支持图像功能");
					PushEventDetailActivity.showView(activity, "event");
				}
				break;
			case 0x54:
				PushEventDetailActivity.showView(activity, "event");
				break;
			case 0x55:
				PushEventDetailActivity.showView(activity, "emptyData");
				break;
			case 0x57:
				// Token rejection (ret -13 in the fetch thread) shows a toast, opens LoginActivity
				// and finishes this screen so it is not left underneath.
				ToastUtil.showToast(PushEventDetailActivity.getContext(activity), "token失效，请重新登录");
				Intent toLoginIntent = new Intent(PushEventDetailActivity.getContext(activity), LoginActivity.class);
				activity.startActivity(toLoginIntent);
				activity.finish();
				break;
		}
	}
}
