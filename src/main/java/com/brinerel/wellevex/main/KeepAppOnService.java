package com.brinerel.wellevex.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** 后台服务: runs while the main screen is paused, so that the app stays on in the background. */
public class KeepAppOnService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to restart the service after killing it; the restart may
		// bring a null intent.
		return START_STICKY;
	}
}
