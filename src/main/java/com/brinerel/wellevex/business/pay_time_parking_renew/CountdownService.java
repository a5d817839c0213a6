package com.brinerel.wellevex.business.pay_time_parking_renew;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import wellevex.CountdownBinder;
import wellevex.CountdownCallback;
import wellevex.CountdownServiceThread;
import wellevex.LogTag;

/**
 * 倒计时Service
 */

public class CountdownService extends Service {
	private int remainTime;
	private CountdownCallback listener;
	private wellevex.LogTag logger = new wellevex.LogTag("CountdownService");

	@Override
	public IBinder onBind(Intent intent) {
		// Every bind returns a fresh binder that wraps this same service instance.
		return new CountdownBinder(CountdownService.this);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A missing extra, or the null intent of a sticky restart, reads as 0, and then no countdown
		// thread is started at all; any nonzero value, even negative, starts one.
		remainTime = intent == null ? 0 : intent.getIntExtra("remainTime", 0);
		if(remainTime != 0){
			// Each start command with a nonzero time starts another thread; nothing here stops an
			// earlier one.
			new CountdownServiceThread(CountdownService.this).start();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	public final void setListener (final CountdownCallback listener) {
		this.listener = listener;
	}
	
	//getters methods
	public static LogTag getLogger(CountdownService service){
		return service.logger;
	}
	
	/**
	 * Static accessors let the helper classes in the wellevex package read and write the private
	 * state.
	 */
	public static int getRemainTime(CountdownService service){
		return service.remainTime;
	}
	
	public static CountdownCallback getListener(CountdownService service){
		return service.listener;
	}
	
	//setters methods
	public static void setRemainTime(CountdownService service,int remainTime){
		service.remainTime = remainTime;
	}
	
}
