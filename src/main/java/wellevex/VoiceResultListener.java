/*
 * Receives the full recognized text once a voice session finishes.
 */
package wellevex;

public interface VoiceResultListener {
    public void onVoiceResult(String text);
}
