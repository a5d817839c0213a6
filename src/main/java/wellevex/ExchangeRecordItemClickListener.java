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
        Intent intent = new Intent(activity, ExchangeRecorderDetailActivity.class);
        // The list position is shifted by one, so position 0 is taken by a header row; tapping it
        // would index -1 and throw.
        intent.putExtra("walletRecorder", (Serializable) ExchangeRecorderActivity.getRecordData(activity).records.get(position - 1));
        activity.startActivity(intent);
    }
}
