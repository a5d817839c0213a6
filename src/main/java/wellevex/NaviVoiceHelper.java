package wellevex;

import android.content.Context;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;

/**
 * The voice of the navigation: registered with AMapNavi, it speaks the prompts that the navigation
 * reports, and the navigation screen speaks its own messages through it. Speech goes through the
 * app's TtsManager. One instance until destroy().
 */
public final class NaviVoiceHelper implements AMapNaviListener {
	/**
	 * Created on the first getInstance call. destroy() clears it, so the next call builds a new
	 * one.
	 */
	private static NaviVoiceHelper instance;
	private final TtsManager tts;

	private NaviVoiceHelper(Context context) {
		// Only the application context is kept, so the singleton does not hold on to an activity.
		this.tts = TtsManager.getInstance(context.getApplicationContext());
	}

	/**
	 * The context is used only when the instance is created. Later calls return the existing one,
	 * whatever context they pass.
	 */
	public static NaviVoiceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NaviVoiceHelper(context);
		}
		return instance;
	}

	/** Makes the speech ready, so that the first prompt is spoken. */
	public final void init() {
		this.tts.setReady();
	}

	public final void speak(String text) {
		this.tts.speak(text);
	}

	/**
	 * stopSpeaking and stop do the same thing: both stop the TtsManager.
	 */
	public final void stopSpeaking() {
		this.tts.stop();
	}

	public final void stop() {
		this.tts.stop();
	}

	public final void destroy() {
		// Only drops the reference. The TtsManager is not stopped here.
		instance = null;
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		// Every navigation text is spoken, whatever its type.
		speak(text);
	}

	/**
	 * The remaining callbacks are required by AMapNaviListener and do nothing here.
	 */
	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onStartNavi(int mode) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onArrivedWayPoint(int index) {
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
	}

	@Override
	public void onCalculateRouteSuccess() {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo info) {
	}
}
