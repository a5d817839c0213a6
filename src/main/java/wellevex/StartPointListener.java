/*
 * Stores the picked place as the owner's start point and name, then makes the owner search for the
 * destination.
 */
package wellevex;

import com.amap.api.services.core.PoiItem;

final class StartPointListener implements PoiItemCallback {
	final RouteMapHelper owner;
	StartPointListener(RouteMapHelper owner){
		this.owner = owner;
	}
	@Override
	public void onPoiSelected(PoiItem item){
		owner.startPoint = item.getLatLonPoint();
		owner.startName = item.getTitle();
		owner.searchPoi();
	}
	
}
