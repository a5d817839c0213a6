/*
 * Applies each 20008 tick from RenewOrderDialogCountdownThread on the handler's thread. At 0 it
 * dismisses the dialog; at the stop value 0x4E24 or below zero it does nothing. Otherwise it
 * decrements countdown and shows the new number, so 60 becomes 59; other codes are ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

final class RenewOrderDialogCountdownHandler extends Handler {
        
        final RenewOrderDialog dialog;

        @Override
        public final void handleMessage(final Message msg) {
            switch (msg.what) {
                default:
					break;
                case 20008:
                    if (dialog.countdown <= 0 || dialog.countdown == 0x4E24) {
                    	if(dialog.countdown == 0){
                    		dialog.dismiss();
                    	}
                        break;
                    }
                    dialog.countdown--;
                    dialog.countView.setText(Integer.toString(dialog.countdown));
                    break;
            }
        }
        
        RenewOrderDialogCountdownHandler(final RenewOrderDialog aDialog)
        {
        	super();
            this.dialog = aDialog;
        }
    }
