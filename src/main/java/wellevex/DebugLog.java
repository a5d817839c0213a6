package wellevex;

import com.brinerel.wellevex.WelleVexApplication;

public final class DebugLog {
	
	private static TtsManager controller;
	
	public static void speak(String text) {
		if(text ==null || "".equals(text)) {
			return;
		}
		DebugLog.controller = WelleVexApplication.getTtsManager();
    	if(DebugLog.controller != null) {
    		DebugLog.controller.speak(text);
    	}
	    return;
	}
	public static void stop() {
		DebugLog.controller = WelleVexApplication.getTtsManager();
    	if(DebugLog.controller != null) {
    		DebugLog.controller.stop();
    	}
		return;
	}
	public static boolean isReady() {
		DebugLog.controller = WelleVexApplication.getTtsManager();
		return DebugLog.controller != null ? controller.ready : true;
	}

	// The screens call the three jobs above under these names too.
	public static void prompt(String text) {
		speak(text);
	}
	public static void log(String text) {
		speak(text);
	}
	public static void print(String text) {
		speak(text);
	}
	public static void show(String text) {
		speak(text);
	}
	public static void write(String text) {
		speak(text);
	}
	public static void clear() {
		stop();
	}
	public static void log() {
		stop();
	}
	public static void trace() {
		stop();
	}
	public static boolean isStopped() {
		return isReady();
	}
	public static boolean isEnabled() {
		return isReady();
	}
	/** Makes the speech ready again, so that the next text interrupts the one being spoken. */
	public static void init() {
		DebugLog.controller = WelleVexApplication.getTtsManager();
		if(DebugLog.controller != null) {
			DebugLog.controller.setReady();
		}
	}
	public static void reset() {
		init();
	}
	
}
