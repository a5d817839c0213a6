package wellevex;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 停车记录列表项的视图缓存。
 */
final class StopRecordViewHolder {
	/**
	 * Cached row views, so getView avoids repeated lookups.
	 */
	ImageView icon; // 图标。
	TextView parkingName; // 停车名。
	TextView duration; // 时长。
	TextView fee; // 费用。
}
