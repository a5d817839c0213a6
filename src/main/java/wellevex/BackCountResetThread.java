package wellevex;

import com.brinerel.wellevex.main.ui.MainActivity;

/** After the first Back, waits 2 s and then lets a later Back count as a first one again. */
public final class BackCountResetThread extends Thread {
	final MainActivity activity;

	public BackCountResetThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
			// The reset goes through the main screen's handler, so the count changes on the UI
			// thread.
			MainActivity.getHandler(activity).sendEmptyMessage(MainHandler.RESET_BACK_COUNT);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
