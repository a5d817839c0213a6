/*
 * Records the chosen place as the owner's destination and end name, then asks the owner to
 * calculate a route from its current start point.
 */
package wellevex;

import com.amap.api.services.core.PoiItem;

final class EndPointListener implements PoiItemCallback {
	final RouteMapHelper owner;
	EndPointListener(RouteMapHelper owner){
		this.owner = owner;
	}
	@Override
	public void onPoiSelected(PoiItem item){
		owner.endPoint = item.getLatLonPoint();
		owner.endName = item.getTitle();
		owner.calculateRoute(owner.startPoint,owner.endPoint);
	}
}
