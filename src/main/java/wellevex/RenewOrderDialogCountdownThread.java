/*
 * Loop that, while countdown is positive and not the stop value 0x4E24, sleeps one second and then
 * sends tick 20008 to the dialog's countdownHandler. It only reads countdown; an interrupted sleep
 * sends a tick at once.
 */
package wellevex;

final class RenewOrderDialogCountdownThread extends Thread {
		
		final RenewOrderDialog dialog;
        RenewOrderDialogCountdownThread(final RenewOrderDialog aDialog)
        {
        	dialog = aDialog;
        }
        @Override
        public final void run() {
            while (dialog.countdown > 0 && dialog.countdown != 0x4E24) {
            	try {
            		if(dialog.countdown != 0x4E24)
            		{
            			Thread.sleep(1000L);
            			dialog.countdownHandler.sendEmptyMessage(20008);
            		} else {
            			break;
            		}
            	} catch (InterruptedException e) {
            		dialog.countdownHandler.sendEmptyMessage(20008);
	    			e.printStackTrace();
            	}
            }
        }
    }
