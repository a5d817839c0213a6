package wellevex;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of a wallet_record_item row so one lookup per inflated row is enough.
 */
final class WalletRecordViewHolder {
    ImageView icon;
    TextView description;
    TextView sum;
    TextView createTime;
}
