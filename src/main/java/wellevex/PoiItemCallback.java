/*
 * Receives the point of interest the user picks from a list.
 */
package wellevex;

import com.amap.api.services.core.PoiItem;

public interface PoiItemCallback {
	public void onPoiSelected(PoiItem item);
}
