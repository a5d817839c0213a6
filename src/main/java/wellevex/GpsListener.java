/*
 * Receives GPS callbacks for a LocationHelper and keeps its lastLocation current: each new fix
 * replaces it, enabling the provider reloads the last known GPS fix, and disabling it clears the
 * value to null.
 */
package wellevex;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

final class GpsListener implements LocationListener {

	GpsListener(LocationHelper locationHelper) {
		owner=locationHelper;
	}
	
	final LocationHelper owner;

	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public final void onProviderEnabled(String provider) {
		this.owner.lastLocation = this.owner.locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}

	public final void onProviderDisabled(String provider) {
		this.owner.lastLocation = null;
	}

	public final void onLocationChanged(Location location) {
		this.owner.lastLocation = location;
	}
}
