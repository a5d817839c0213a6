/*
 * Click handler that puts the exchange-record activity into its "loading" view state and then asks
 * it to load records again with loadMore false.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.mywallet.ui.ExchangeRecorderActivity;

public final class ExchangeRecorderRefreshListener implements View.OnClickListener {
    final ExchangeRecorderActivity activity;
    
    public ExchangeRecorderRefreshListener(ExchangeRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ExchangeRecorderActivity.setViewState(activity, "loading");
        ExchangeRecorderActivity.loadRecords(activity, false);
    }
}
