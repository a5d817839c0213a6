/*
 * Next-step button listener that hands all submit work for its activity to
 * OpenAccountActivity.submit. The view that was clicked is ignored.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

/** 开通账号点击下一步,点击事件 */
public final class OpenAccountNextListener implements View.OnClickListener{
    final OpenAccountActivity activity;
    
    public OpenAccountNextListener(OpenAccountActivity openAccountActivity) {
         this.activity = openAccountActivity;  
        
    }
    @Override
    public final void onClick(View v) {
         
        OpenAccountActivity.submit(this.activity);

    }

}
