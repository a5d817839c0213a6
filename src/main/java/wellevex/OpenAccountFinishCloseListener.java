/*
 * Close button listener for the open-account finish screen. It stops any voice prompt that is
 * playing and then finishes that screen, so speech ends with it.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.user.ui.OpenAccountFinish;

/** 关闭开通账号完成，点击事件 */
public final class OpenAccountFinishCloseListener implements View.OnClickListener{
    final OpenAccountFinish finish;
    
    public OpenAccountFinishCloseListener(OpenAccountFinish openAccountFinish) {
         this.finish = openAccountFinish;       
    }
    
    @Override
    public final void onClick(View v) {
        
         VoicePrompt.stop();
         finish.finish();
    }
}
