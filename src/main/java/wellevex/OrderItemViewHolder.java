/*
 * Holds the text views of one order row so a recycled row skips the lookups.
 */
package wellevex;

import android.widget.TextView;

final class OrderItemViewHolder {
	TextView orderSnText;
	TextView feeText;// 费用
	TextView payTypeText;
	TextView createTimeText;
	TextView statusText;
	TextView noteText;
	TextView cancelButton;

}
