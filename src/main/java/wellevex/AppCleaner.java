package wellevex;

import android.content.Context;

import com.brinerel.wellevex.WelleVexApplication;

/**
 * Follows the "isReciveNewMsg" switch: start and stop turn the receiving of new messages on and
 * off, clean drops what was received when the app exits. The app holds no push client of its own,
 * so only the switch's state is kept here.
 */
public final class AppCleaner {
	private static boolean receiving;

	public static void start(Context context) {
		receiving = true;
	}

	public static void stop(Context context) {
		receiving = false;
	}

	public static boolean isReceiving() {
		return receiving;
	}

	public static void clean(Context context) {
		stop(context);
		WelleVexApplication.getExtraList().clear();
	}
}
