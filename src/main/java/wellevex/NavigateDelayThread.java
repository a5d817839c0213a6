/*
 * Background thread that waits five seconds and then posts an empty message with what 24 to the
 * NavigateActivity's handler, which runs it on the handler's own thread.
 */
package wellevex;

import com.brinerel.wellevex.business.navigate.ui.NavigateActivity;

public final class NavigateDelayThread extends Thread
{
	 final NavigateActivity activity;

    public  NavigateDelayThread(NavigateActivity navigateactivity)
    {
        super();
        activity = navigateactivity;
    }
    
    public final void run()
    {
        try
        {
        	sleep(5000L);
        	activity.handler.sendEmptyMessage(24);
           
        }
        catch(InterruptedException interruptedexception)
        {
           // An interrupt during the sleep skips the message entirely; only the stack trace is
           // printed and the thread ends.
           interruptedexception.printStackTrace();
        }
    }

}
