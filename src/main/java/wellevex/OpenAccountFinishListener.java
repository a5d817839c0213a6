/*
 * Moves from the open-account finish screen to setCharSumActivity, where the charge upper limit is
 * set. It starts that activity with the finish screen's context and then finishes the finish
 * screen, so Back does not return to it.
 */
package wellevex;

import android.content.Intent;
import android.view.View;

import com.brinerel.wellevex.business.mywallet.ui.setCharSumActivity;
import com.brinerel.wellevex.business.user.ui.OpenAccountFinish;

/** 去设定充值上限,点击事件  */
public final class OpenAccountFinishListener implements View.OnClickListener {
    final OpenAccountFinish finish;
    
    public OpenAccountFinishListener(OpenAccountFinish openAccountFinish) {
         this.finish = openAccountFinish;       
    }

    @Override
    public final void onClick(View v) {
        
        Intent chargeUpperLimitIntent = new Intent(OpenAccountFinish.getContext(finish), setCharSumActivity.class);
        finish.startActivity(chargeUpperLimitIntent);
        finish.finish();
    }

}
