package wellevex;

import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.compaint_acvice.CompaintAndAdviceActivity;

/**
 * Carries the release reply (RELEASED, the reply in obj; NO_REPLY) and the end of the photo
 * uploads (PHOTOS_UPLOADED) back to the complaint screen.
 */
public final class AdviceReleaseHandler extends Handler {
	static final int RELEASED = 0;
	static final int NO_REPLY = 1;
	static final int PHOTOS_UPLOADED = 2;

	final CompaintAndAdviceActivity activity;

	public AdviceReleaseHandler(CompaintAndAdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case RELEASED:
			CompaintAndAdviceActivity.handleUploadResponse(activity, msg);
			break;
		case NO_REPLY:
			// No reply reaches the screen as a null message, so handleUploadResponse must accept
			// null.
			CompaintAndAdviceActivity.handleUploadResponse(activity, null);
			break;
		case PHOTOS_UPLOADED:
			CompaintAndAdviceActivity.resumeRelease(activity);
			break;
		// Other codes are dropped.
		default:
			break;
		}
	}
}
