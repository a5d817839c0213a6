/*
 * Close button listener that finishes the ProtocolDetailActivity it was built with; the view that
 * was clicked is not used.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.user.ui.ProtocolDetailActivity;

public final class ProtocolDetailCloseListener implements View.OnClickListener{
    final ProtocolDetailActivity activity;
    
    public ProtocolDetailCloseListener(ProtocolDetailActivity protocolDetailActivity) {
         this.activity = protocolDetailActivity;       
    }

    @Override
    public final void onClick(View v) {
         
        this.activity.finish();
    }

}
