/*
 * Keeps app-wide key-value settings in a private preferences file named "wellevex", using typed
 * write, read, remove and clear methods that share one editor and commit each change
 * synchronously. getInstance creates a single instance on first use and returns it after that. The
 * static setUser and getUser methods separately save and restore a remembered login in a file
 * named "user".
 */
package com.brinerel.wellevex.util;

import android.content.Context;
import android.content.SharedPreferences;

import wellevex.RememberedLogin;

//缓存操作类
public class SharedPreferencesUtil {
	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;
	public static SharedPreferencesUtil instance;
	private Context context;

	public SharedPreferencesUtil(Context context) {
		this.context = context;
		preferences = this.context
				.getSharedPreferences("wellevex", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public static SharedPreferencesUtil getInstance(Context context) {

		// Only the context from the first call is kept; contexts passed on later calls are
		// ignored.
		if (instance == null) {
			instance = new SharedPreferencesUtil(context);
		}
		return instance;
	}

	// 写入int数据
	public void writeIntToSharedPreferences(String key, int value) {
		editor.putInt(key, value);
		// commit() writes to disk before returning; its success flag is dropped here, as in the
		// other write methods.
		editor.commit();
	}

	// 写入String数据
	public void writeStringToSharedPreferences(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	// 写入Float数据
	public void writeFloatToSharedPreferences(String key, float value) {
		editor.putFloat(key, value);
		editor.commit();
	}

	// 写入Boolean数据
	public void writeBoolToSharedPreferences(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	// 读取Int数据
	public int readIntFromSharedPreferences(String key) {
		// A missing key reads as 0, the same as a stored 0.
		return preferences.getInt(key, 0);
	}

	// 读取String数据
	public String readStringFromSharedPreferences(String key) {
		return preferences.getString(key, null);
	}

	// 读取Float数据
	public float readFloatFromSharedPreferences(String key) {
		return preferences.getFloat(key, 0);
	}

	// 读取Boolean数据，默认为true
	public boolean readBoolFromSharedPreferences(String key) {
		// A missing key reads as true, while getUser defaults autoLogin to false.
		return preferences.getBoolean(key, true);
	}

	// 移除数据
	public void removeFromSharedPreferences(String key) {
		editor.remove(key);
		editor.commit();
	}

	// 清除存储的数据
	public void clear() {
		editor.clear();
		editor.commit();
	}
	
	public static boolean setUser(Context context,RememberedLogin holder){
		try {
			// User data lives in its own "user" file, apart from the "wellevex" file, so clear()
			// never removes it.
			SharedPreferences sp  = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("autoLogin", holder.autoLogin);
			editor.putString("name", holder.name);
			// The password is not kept: nothing reads it back, and the file would hold it as plain
			// text. A password an earlier version kept is removed.
			editor.remove("password");
			// The method returns commit's result, and returns false if anything above throws.
			return editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static RememberedLogin getUser(Context context){
		try {
			SharedPreferences sp  = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			boolean autoLogin = sp.getBoolean("autoLogin", false);
			String name = sp.getString("name", "");
			// setUser removes this key, so this is normally "".
			String password = sp.getString("password", "");
			// An absent or empty name means no login is remembered, so null is returned.
			if(!name.equals(""))
				return new RememberedLogin(name,password,autoLogin);
			else
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
