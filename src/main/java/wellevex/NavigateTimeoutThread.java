/*
 * Watchdog thread for NavigateActivity. After 20 seconds it checks the activity's location and
 * route flags once. It posts 23 when no location has arrived, 22 when a location arrived but the
 * route is not ready, and nothing when both are set.
 */
package wellevex;

import com.brinerel.wellevex.business.navigate.ui.NavigateActivity;

public final class NavigateTimeoutThread extends Thread
{
     final NavigateActivity activity;
   
    public  NavigateTimeoutThread(NavigateActivity navigateactivity)
    {
        super();
        activity = navigateactivity;
    }
  //导航超时线程
     public final void run()
    {
        try
        {
            // The flags are read only after the full 20000 ms, so any change in between is not
            // seen until then.
            sleep(20000L);
            if (!NavigateActivity.isLocationReceived(activity))//若在固定时间内没有获得定位信息
            {
            	activity.handler.sendEmptyMessage(23);
                
            }else if(!NavigateActivity.isRouteReady(activity)){
                  //在固定时间内获得定位信息且还未开始导航时
            	activity.handler.sendEmptyMessage(22);
            	
            }
           
        }
        catch(InterruptedException interruptedexception)
        {
           interruptedexception.printStackTrace();
        }
    }

}
