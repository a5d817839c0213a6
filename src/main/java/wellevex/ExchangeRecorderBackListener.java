/*
 * Click handler that finishes the exchange-record activity it was built with, whatever view was
 * clicked.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.mywallet.ui.ExchangeRecorderActivity;

public final class ExchangeRecorderBackListener implements View.OnClickListener {
    final ExchangeRecorderActivity activity;
    
    public ExchangeRecorderBackListener(ExchangeRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
