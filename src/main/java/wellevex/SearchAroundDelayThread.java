/*
 * One-shot thread: unless the countdown is already at the cancel marker 24, it waits two seconds
 * and posts code 25 so SearchAroundHandler selects the first result.
 */
package wellevex;

import com.brinerel.wellevex.business.park.ui.SearchByArourdActivity;

/**
 * 
 * 延迟2秒后通知选中第一个搜索结果
 * @ClassName: SearchAroundDelayThread 
 *
 */
public final class SearchAroundDelayThread extends Thread {

	final SearchByArourdActivity activity;

    public SearchAroundDelayThread(SearchByArourdActivity arourdActivity) {
        activity = arourdActivity;
    }

    public final void run() {
            try{
				// The marker is checked only before the two-second wait; when code 25 arrives, the
				// handler applies its own cancellation and result checks.
				if(SearchByArourdActivity.getCountdownSeconds(activity) != 24){
						Thread.sleep(2000);
						activity.handler.sendEmptyMessage(25);
				}
            
	        } catch (InterruptedException interruptedexception) {
	            interruptedexception.printStackTrace();
	        }
    }
}
