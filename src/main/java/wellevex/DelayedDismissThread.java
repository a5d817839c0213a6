/*
 * Waits five seconds off the main thread, then posts message 30003 to the activity's handler. That
 * handler closes the dialog only if it is still showing. If the wait is interrupted, no message is
 * sent.
 */
package wellevex;

import com.brinerel.wellevex.business.service.ServiceActivity;

public final class DelayedDismissThread extends Thread {
	final ServiceActivity activity;
	
	public DelayedDismissThread(ServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			Thread.sleep(5000);
			ServiceActivity.getHandler(this.activity).sendEmptyMessage(
					30003
					);
		}catch (InterruptedException ie) {
			ie.printStackTrace();
		}
	}
}
