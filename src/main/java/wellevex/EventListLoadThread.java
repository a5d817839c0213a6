/*
 * Fetches one page of events on a background thread using the activity's request parameters. A
 * successful reply is stored on the activity, and then one message code goes to the activity's
 * handler, which updates the list on its own thread. The loadMore flag picks the code set: a first
 * load posts 71, 75, 77 or 70, and a load-more posts 72 or 76.
 */
package wellevex;

import com.brinerel.wellevex.business.myevent.ui.MyEventsActivity;
import com.brinerel.wellevex.jsonvo.event.EventInfosVo;

/**
 * @ClassName     :  EventListLoadThread 
 * @category 事件列表加载数据线程
 */
public final class EventListLoadThread extends Thread {
    
    final MyEventsActivity activity;
    private final boolean loadMore;// 正常加载更多数据时为true,初次加载数据时为false
    

    public EventListLoadThread(MyEventsActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public final void run() {
        MyEventsActivity.getEventConverter(activity);
        // A null reply means the request gave no result, so null is checked before ret is read on
        // both paths.
        EventInfosVo eventInfosVo = EventListService.requestEventList(MyEventsActivity.getRequestParams(activity));
        // 初次加载数据时执行此操作
        if(!loadMore){
	        // 请求失败
	        if (eventInfosVo == null) {
		    	MyEventsActivity.getHandler(activity).sendEmptyMessage(70);
		    	return ;
			}
			else if(eventInfosVo.ret == 0){
				MyEventsActivity.setEventInfos(activity, eventInfosVo);
				// 有事件则加载列表数据
				if (Integer.parseInt(eventInfosVo.currentCount) > 0) {
					MyEventsActivity.getHandler(activity).sendEmptyMessage(71);
				} 
				// 无事件则显示空数据状态
				else {
					MyEventsActivity.getHandler(activity).sendEmptyMessage(75);
					// resetPage is called only on this path, an empty first page, and never after
					// a load-more.
					MyEventsActivity.resetPage();
				}
			} else {
				// token失效
				if(eventInfosVo.ret == -13){
					// -13 means token expiry; other non-zero ret values post 70, as no reply does.
					MyEventsActivity.getHandler(activity).sendEmptyMessage(77);
				} else {
					MyEventsActivity.getHandler(activity).sendEmptyMessage(70);
				}
			}
        }
        // 正常加载更多数据
        else {
	        // 请求数据异常
	        if (eventInfosVo == null || eventInfosVo.ret != 0) {
				// On load-more, a failed request and any non-zero ret post 76, the same code as an
				// empty page, so loading only stops and no error state is shown.
				MyEventsActivity.getHandler(activity).sendEmptyMessage(76);
	        } else {
				MyEventsActivity.setEventInfos(activity, eventInfosVo);
				// 有事件则加载列表数据
				if (Integer.parseInt(eventInfosVo.currentCount) > 0) {
					MyEventsActivity.getHandler(activity).sendEmptyMessage(72);
				} 
				// 无更多事件
				else {
					MyEventsActivity.getHandler(activity).sendEmptyMessage(76);
				}
	        }
        }
        
    }
}
