/*
 * Closes the given H5AuthActivity when any button of the dialog is pressed, since onClick ignores
 * both the dialog and the button index.
 */
package wellevex;

import android.content.DialogInterface;

import com.alipay.sdk.app.H5AuthActivity;

public final class H5AuthDialogListener implements DialogInterface.OnClickListener {
    
    final H5AuthActivity activity;
    
    public H5AuthDialogListener(H5AuthActivity h5AuthActivity) {
        this.activity = h5AuthActivity;
        
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        
        this.activity.finish();
    }
}
