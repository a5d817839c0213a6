/*
 * Binds each point of interest in a list to a row showing its title and address, reusing recycled
 * rows. The list must be non-null, since getCount reads its size directly.
 */
package wellevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.brinerel.wellevex.R;

import java.util.List;

public final class PoiListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items = null;

	public PoiListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row already holds both text views, so the layout is inflated only when no row
		// is handed in.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.poi_result_list, null);
		}

		TextView poiName = (TextView) convertView.findViewById(R.id.poiName);
		TextView poiAddress = (TextView) convertView
				.findViewById(R.id.poiAddress);
		poiName.setText(((PoiItem) items.get(position)).getTitle());
		// Items without a snippet get a fixed fallback text after the address label, so the row
		// never shows "null".
		poiAddress.setText("地址:"
				+ (((PoiItem) items.get(position)).getSnippet() != null ? ((PoiItem) items
						.get(position)).getSnippet() : "中国"));
		return convertView;
	}
}
