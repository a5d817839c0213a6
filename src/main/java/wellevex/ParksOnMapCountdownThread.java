/*
 * Runs the map auto-navigation countdown. On each of the first 19 passes it sleeps for the
 * fragment's delay and posts code 22, which the handler uses to show and decrement the seconds. On
 * the twentieth pass it posts 20 to finish. It posts 21 and stops when auto navigation is off, or
 * when the seconds are negative or equal to 24.
 */
package wellevex;

import com.brinerel.wellevex.business.park.ui.ParksOnMapFragment;

/**
 *
 * 倒计时线程
 * @ClassName: ParksOnMapCountdownThread
 * 
 */
public final class ParksOnMapCountdownThread extends Thread {

	final ParksOnMapFragment fragment;

    public ParksOnMapCountdownThread(ParksOnMapFragment parksOnMapFragment) {
        fragment = parksOnMapFragment;
    }

    public final void run() {
        for(int i=0;i<20;i++){
        	try{
				if(!ParksOnMapFragment.isAutoNavigateEnabled(fragment)){
					//设置主动取消
					ParksOnMapFragment.setCountdownSeconds(fragment, 24);
					fragment.handler.sendEmptyMessage(21);
					break;
				}
				else {
					if(ParksOnMapFragment.getCountdownSeconds(fragment) >= 0 && ParksOnMapFragment.getCountdownSeconds(fragment) != 24){
						// When i is 19, completion is posted without sleeping, so 20 follows 19
						// delays.
						if(i == 19){
							//倒计时完成
							fragment.handler.sendEmptyMessage(20);
							break;
						}
						else{
							Thread.sleep(ParksOnMapFragment.getDelay(fragment));
							fragment.handler.sendEmptyMessage(22);
						}
					}
					else{
						fragment.handler.sendEmptyMessage(21);
						break;
					}
				}
            
	        } catch (InterruptedException interruptedexception) {
	            // An interrupt is only logged, and the loop goes on with its next iteration.
	            interruptedexception.printStackTrace();
	        }
        }
        
    }
}
