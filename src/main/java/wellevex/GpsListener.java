package wellevex;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class GpsListener implements LocationListener {

	GpsListener(LocationHelper locationHelper) {
		owner=locationHelper;
	}
	
	final LocationHelper owner;

	public final void onStatusChanged(String paramString, int paramInt, Bundle paramBundle) {
	}

	public final void onProviderEnabled(String paramString) {
		this.owner.lastLocation = this.owner.locationManager
				.getLastKnownLocation("gps");
	}

	public final void onProviderDisabled(String paramString) {
		this.owner.lastLocation = null;
	}

	public final void onLocationChanged(Location paramLocation) {
		this.owner.lastLocation = paramLocation;
	}
}
