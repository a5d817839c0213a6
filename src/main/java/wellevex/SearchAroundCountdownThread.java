/*
 * Drives the search screen countdown. While the activity's seconds are positive and not 24, it
 * sleeps one second and posts code 23, and SearchAroundHandler decrements the count on each tick.
 * The loop ends once the count is 0 or less, or equal to 24, the cancel marker.
 */
package wellevex;

import com.brinerel.wellevex.business.park.ui.SearchByArourdActivity;

/**
 *
 * 倒计时线程
 * @ClassName: SearchAroundCountdownThread
 * 
 */
public final class SearchAroundCountdownThread extends Thread {

	final SearchByArourdActivity activity;

    public SearchAroundCountdownThread(SearchByArourdActivity arourdActivity) {
        activity = arourdActivity;
    }

    public final void run() {
        while (true){
        	try{
				if(SearchByArourdActivity.getCountdownSeconds(activity) > 0){
					if(SearchByArourdActivity.getCountdownSeconds(activity) != 24){
						Thread.sleep(1000);
						activity.handler.sendEmptyMessage(23);
					}
					//主动取消
					else{
						break;
					}
				}
				//倒计时结束
				else{
					break;
				}
            
	        } catch (InterruptedException interruptedexception) {
	        	// An interrupted sleep still posts a tick, and the loop then checks the count
	        	// again.
	        	activity.handler.sendEmptyMessage(23);
	            interruptedexception.printStackTrace();
	        }
        }
        
    }
}
