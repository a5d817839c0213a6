package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

public final class OpenAccountSmsCodeClickListener implements View.OnClickListener{
    final OpenAccountActivity activity;
    
    public OpenAccountSmsCodeClickListener(OpenAccountActivity openAccountActivity) {
         this.activity = openAccountActivity;       
    }

    @Override
    public final void onClick(View v) {
         
        DebugLog.clear();
        DebugLog.log(OpenAccountActivity.getSmsCode(this.activity).getHint().toString());                 
    }
}
