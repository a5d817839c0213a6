/*
 * Wraps the system LocationManager for GPS. getLocation returns the last known GPS fix and
 * registers a GpsListener, which writes later fixes into lastLocation. isGpsSettingsOpen opens the
 * location settings screen, or the general settings screen if that fails, and reports whether GPS
 * is enabled.
 */
package wellevex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

@SuppressWarnings("unused")
public final class LocationHelper {
	private Context context;
	public LocationManager locationManager;
	/**
	 * The listener writes into this object's package-private lastLocation field.
	 */
	public LocationListener locationListener = new GpsListener(this);
	Location lastLocation;

	public LocationHelper(Context context) {
		this.context = context;
		this.locationManager = ((LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE));
	}

	public final Location getLocation() {
		this.lastLocation = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// Updates are asked for every 2 seconds or 8 metres. The returned value was read before
		// this call, so newer fixes only reach the field.
		this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000L, 8.0F, this.locationListener);
		return this.lastLocation;
	}

	public final boolean isGpsSettingsOpen(Context context) {
		Intent intent = new Intent();
		intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setAction("android.settings.SETTINGS");
			try {
				context.startActivity(intent);
			} catch (Exception ex) {

			}

		}

		// The check runs right after the settings screen is started, so it reports the state
		// before the user changes anything.
		return this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
