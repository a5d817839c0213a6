/*
 * Stand-in for the push service, which can't be had: the real one keeps a channel from the
 * backend to the phone and hands each pushed text to the app. Here a run or a test hands it the
 * text; while it is started, it delivers the text to the app as the broadcast ACTION_MESSAGE with
 * the text under EXTRA_MESSAGE.
 */
package push;

import android.content.Context;
import android.content.Intent;

public final class PushService {
	public static final String ACTION_MESSAGE = "push.intent.MESSAGE";
	public static final String EXTRA_MESSAGE = "message";

	private static boolean working;

	public static void startWork(Context context) {
		working = true;
	}

	public static void stopWork(Context context) {
		working = false;
	}

	/** Delivers one pushed text to the app; false when the service is stopped. */
	public static boolean deliver(Context context, String message) {
		if (!working) return false;
		context.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(context.getPackageName())
				.putExtra(EXTRA_MESSAGE, message));
		return true;
	}
}
