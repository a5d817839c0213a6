/*
 * Click handler that finishes the exchange-record detail activity it was built with, whatever view
 * was clicked.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.mywallet.ui.ExchangeRecorderDetailActivity;

public final class ExchangeRecorderDetailBackListener implements View.OnClickListener {
    final ExchangeRecorderDetailActivity activity;

    public ExchangeRecorderDetailBackListener(ExchangeRecorderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
