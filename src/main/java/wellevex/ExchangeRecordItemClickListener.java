package wellevex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinerel.wellevex.business.mywallet.ui.ExchangeRecorderActivity;
import com.brinerel.wellevex.business.mywallet.ui.ExchangeRecorderDetailActivity;

import java.io.Serializable;

/**
 * Opens the detail screen for a tapped exchange record.
 */
public final class ExchangeRecordItemClickListener implements AdapterView.OnItemClickListener {
    final ExchangeRecorderActivity activity;
    
    public ExchangeRecordItemClickListener(ExchangeRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The list position is shifted by one, as position 0 is the pull-down header row; the row
        // after the records is the load-more footer. Neither opens a record.
        if (position < 1 || position > ExchangeRecorderActivity.getRecordData(activity).records.size()) {
            return;
        }
        Intent intent = new Intent(activity, ExchangeRecorderDetailActivity.class);
        intent.putExtra("walletRecorder", (Serializable) ExchangeRecorderActivity.getRecordData(activity).records.get(position - 1));
        activity.startActivity(intent);
    }
}
