package wellevex;

import com.brinerel.wellevex.business.myevent.ui.MyEventsActivity;
import com.brinerel.wellevex.jsonvo.JsonModel;

import java.util.ArrayList;

/**
 * @ClassName     : EventDeleteThread  
 * @category 事件删除线程
 */
public final class EventDeleteThread extends Thread{
    final MyEventsActivity activity;
	private final String eventId;
	
	public EventDeleteThread(MyEventsActivity activity, String eventId) {
		this.activity = activity;
		this.eventId = eventId;
	}
	
	@Override
	public final void run() {
		new EventApi() ;
		// A null or empty id returns without posting any message.
		if(eventId == null || eventId.equals("")) {
			return ;
		}
		JsonModel eventOperateReplyVo = EventApi.deleteEvent(eventId) ;
		if(eventOperateReplyVo == null) {
			MyEventsActivity.getHandler(activity).sendEmptyMessage(78);
			return ;
		}else if(eventOperateReplyVo.ret == 0) { // success
			// The local copy goes with 79 to the handler, which removes it on the UI thread that
			// the list is read on, so the refresh no longer shows it.
			EventInfoItem deleted = null ;
			for(EventInfoItem tem : (ArrayList<EventInfoItem>) MyEventsActivity.getAdapterHelper(activity).getItems()) {
				if(tem.id != null && tem.id.equals(eventId)) {
					deleted = tem ;
					break ;
				}
			}
			MyEventsActivity.getHandler(activity).obtainMessage(79, deleted).sendToTarget();
			return ;
		}else if(eventOperateReplyVo.ret == -5240) { // event does not exist
			MyEventsActivity.getHandler(activity).sendEmptyMessage(80);
			return ;
		}else if(eventOperateReplyVo.ret == -5241) { // event has been audited
			MyEventsActivity.getHandler(activity).sendEmptyMessage(81);
			return ;
		}else{ //other error
			MyEventsActivity.getHandler(activity).sendEmptyMessage(78);
			return ;
		}
	} 
}
