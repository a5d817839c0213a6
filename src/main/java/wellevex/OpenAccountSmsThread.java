/*
 * Requests an SMS validation code of type "4" for the given mobile number off the UI thread. A
 * null response or a non-zero ret posts message 0, which cancels the countdown and shows a failure
 * toast. An exception is only logged.
 */
package wellevex;

import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;
import com.brinerel.wellevex.jsonvo.JsonModel;

public final class OpenAccountSmsThread extends Thread {

	final OpenAccountActivity activity;
	private final String mobile;

	public OpenAccountSmsThread(OpenAccountActivity activity,
			final String mobile) {
		super();
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public final void run() {
		JsonModel jm = null;
		try {
			jm = ValidateCodeLogic.requestValidateCode(mobile, "4");
			if (jm != null) {
				if (jm.ret != 0) {
					this.activity.handler.sendEmptyMessage(0);
				}
			} else {
				this.activity.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
