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
	
}
