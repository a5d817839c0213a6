package wellevex;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches row views so one lookup per inflated row is enough.
 */
final class ViewHolder {
    ImageView icon;
    TextView description;
    TextView sum;
    TextView createTime;
}
