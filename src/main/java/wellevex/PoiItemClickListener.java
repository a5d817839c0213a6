/*
 * Closes the list dialog, then passes the tapped row's item to the dialog's callback. The position
 * indexes poiList directly because the adapter is built from that same list.
 */
package wellevex;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.PoiItem;

final class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final PoiListDialog dialog;
	PoiItemClickListener(PoiListDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.dialog.dismiss();
		this.dialog.callback.onPoiSelected(
				(PoiItem)this.dialog.poiList.get(position));
	}
}
