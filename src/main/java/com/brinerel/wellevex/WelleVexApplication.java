/*
 * Keeps process-wide state in static fields, set up when the Android application starts: the
 * application context, the login user, the location, the session id, update-check info, a list of
 * push messages and the text-to-speech manager. onCreate must run before the static helpers,
 * because startTts, releaseTts and exitApp all pass on appContext. Screens call addActivity and
 * removeActivity so that exitApp can finish each one, clean up push, release Constants and end the
 * process. Whether TTS starts at launch depends on the stored "isOpenTts" flag.
 */
package com.brinerel.wellevex;

import android.app.Activity;
import android.content.Context;

import com.baidu.frontia.FrontiaApplication;
import com.brinerel.wellevex.jsonvo.updateCheck.UpdateCheckVo;
import com.brinerel.wellevex.util.SharedPreferencesUtil;
import com.iflytek.cloud.SpeechUtility;

import wellevex.PushSwitch;
import wellevex.Constants;
import wellevex.GeoPoint;
import wellevex.LogTag;
import wellevex.LoginUser;
import wellevex.TtsManager;

import java.util.ArrayList;
import java.util.List;

public class WelleVexApplication extends FrontiaApplication{

	private static final LogTag logger = new LogTag(WelleVexApplication.class.getSimpleName());
	
	private static Context appContext;

	public static Activity currentActivity;
	private static String sessionId;
	
	private static WelleVexApplication instance = null;
	public static TtsManager ttsManager;
	public SharedPreferencesUtil sharedPrefs;
	/**
	 * Raw list of screens in the order they registered; add does not check for duplicates, so the
	 * same activity can appear twice.
	 */
	private static List activityStack = new ArrayList();
	private static LoginUser loginUser;
	private static GeoPoint location;
	
	private static UpdateCheckVo updateInfo = null;

	
	/**
	 * getPushMessages returns this list itself, so callers read and change the shared list
	 * directly.
	 */
	private static List pushMessages = new ArrayList();

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();

		// Paired with Constants.release in exitApp.
		Constants.init();

		instance = this;

		sharedPrefs = SharedPreferencesUtil.getInstance(appContext);

		boolean isTTSOpen = sharedPrefs.readBoolFromSharedPreferences("isOpenTts");
		// The speech utility is created on every launch, and before startTts, so the TTS manager
		// is only set up after it exists.
		SpeechUtility.createUtility(WelleVexApplication.this, "appid=YOUR_IFLYTEK_APP_ID");
		if (isTTSOpen) {
			startTts();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void addActivity(Activity act) {
		activityStack.add(act);
	}

	public static void removeActivity(Activity act) {
		activityStack.remove(act);
	}

	public static void exitApp() {
		
		PushSwitch.clean(appContext);

		List deleteList = new ArrayList();

		// Finished entries are collected and removed after the loop, because removing inside the
		// loop would shift the indices and skip screens. Null entries are collected too, so they
		// also leave the list.
		for (int i = 0; i < activityStack.size(); i++) {
			Activity act = (Activity) activityStack.get(i);
			if (act != null) {
				act.finish();
			}
			deleteList.add(act);
		}
		activityStack.removeAll(deleteList);

		Constants.release();

		// Ends the process, so every static field here starts out empty on the next launch.
		System.exit(0);
	}

	public static void setLoginUser(LoginUser user) {
		loginUser = user;
	}

	public static LoginUser getLoginUser() {
		return loginUser;
	}

	public static UpdateCheckVo getUpdateInfo() {
		return updateInfo;
	}

	public static void setUpdateInfo(UpdateCheckVo updateInfo) {
		WelleVexApplication.updateInfo = updateInfo;
	}

	public static TtsManager getTtsManager() {
		return ttsManager;
	}

	public static GeoPoint getLocation() {
		return location;
	}

	public static void setLocation(GeoPoint location) {
		WelleVexApplication.location = location;
	}

	public static void releaseTts() {
		// Fetches the instance through getInstance instead of the field, so this works even if
		// startTts never ran; afterwards getTtsManager returns null until startTts is called
		// again.
		ttsManager = TtsManager.getInstance(appContext);
		ttsManager.stop();
		ttsManager.release();
		ttsManager = null;
	}

	public static void startTts() {
		ttsManager = TtsManager.getInstance(appContext);
		ttsManager.setReady();
	}

	public static List getPushMessages() {
		return pushMessages;
	}
	
	public static String getSessionId(){
		return sessionId;
	}
	
	public static void setSessionId(String id){
		sessionId = id;
	}

}
