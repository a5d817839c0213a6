package wellevex;

/**
 * What a screen does with the speech when the user leaves it: the prompt being spoken stops.
 */
public final class ViewUtil {

	/** Called when a click leaves the screen. */
	public static void recordClick() {
		VoicePrompt.stop();
	}

	/** Called when a list screen stops. */
	public static void release() {
		// Same as recordClick: only the current prompt stops and the speech manager stays.
		VoicePrompt.stop();
	}
}
