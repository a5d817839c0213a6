package com.brinerel.wellevex.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import wellevex.LocationHelper;

/** 测试GPS服务: keeps the device's GPS fix current while the main screen is in front. */
public class GetGpsService extends Service {
	private LocationHelper gps;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		gps = new LocationHelper(this);
		gps.getLocation();
	}

	@Override
	public void onDestroy() {
		// Removes gps's listener from its location manager, so no fixes arrive once the service is
		// gone.
		gps.locationManager.removeUpdates(gps.locationListener);
		super.onDestroy();
	}
}
