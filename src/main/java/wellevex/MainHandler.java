/*
 * Built without a looper argument, so it handles messages on the thread that creates it; any
 * message other than RESET_BACK_COUNT is ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.main.ui.MainActivity;

/** Main screen's handler: BackCountResetThread's message resets the Back count. */
public final class MainHandler extends Handler {
	static final int RESET_BACK_COUNT = 1;

	final MainActivity activity;

	public MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == RESET_BACK_COUNT) {
			MainActivity.resetBackPressCount(activity, 0);
		}
	}
}
