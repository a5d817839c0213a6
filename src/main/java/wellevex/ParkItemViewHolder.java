/*
 * Holds the views of one parking list row: the index, name, address, booking, status and price
 * texts, plus the navigate and book layouts.
 */
package wellevex;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <p>
 * * 停车场列表item布局元素
 * 
 */
final class ParkItemViewHolder {

	TextView indexText;

	TextView nameText;

	TextView addressText;

	TextView bookText;

	TextView statusText;

	TextView priceText;

	LinearLayout navigateLayout;

	LinearLayout bookLayout;
}
