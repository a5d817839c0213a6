package wellevex;

import com.brinerel.wellevex.WelleVexApplication;

/**
 * Speaks prompts to the user through the app's TtsManager; silent while speech is switched off.
 */
public final class VoicePrompt {
	
	private static TtsManager controller;
	
	public static void speak(String text) {
		// Null or empty text returns before the manager is looked up.
		if(text ==null || "".equals(text)) {
			return;
		}
		// Re-read on every call, since the application hands out none while speech is switched
		// off.
		VoicePrompt.controller = WelleVexApplication.getTtsManager();
    	if(VoicePrompt.controller != null) {
    		VoicePrompt.controller.speak(text);
    	}
	    return;
	}
	public static void stop() {
		VoicePrompt.controller = WelleVexApplication.getTtsManager();
    	if(VoicePrompt.controller != null) {
    		VoicePrompt.controller.stop();
    	}
		return;
	}
	public static boolean isReady() {
		VoicePrompt.controller = WelleVexApplication.getTtsManager();
		// With no manager this reports true.
		return VoicePrompt.controller != null ? controller.ready : true;
	}

	/** Makes the speech ready again, so that the next text interrupts the one being spoken. */
	public static void init() {
		VoicePrompt.controller = WelleVexApplication.getTtsManager();
		if(VoicePrompt.controller != null) {
			VoicePrompt.controller.setReady();
		}
	}
	
}
