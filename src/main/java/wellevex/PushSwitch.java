package wellevex;

import android.content.Context;

import push.PushService;

/**
 * Follows the "isReciveNewMsg" switch: start and stop turn the push service's delivery of new
 * messages on and off; clean stops it when the app exits.
 */
public final class PushSwitch {

	public static void start(Context context) {
		PushService.startWork(context);
	}

	public static void stop(Context context) {
		PushService.stopWork(context);
	}

	/**
	 * clean does only what stop does: it stops the push service's work.
	 */
	public static void clean(Context context) {
		stop(context);
	}
}
