package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.compaint_acvice.UpLoadLargeFileService;

/**
 * Broadcasts the end of an upload: "uploadState" -20003 done or -20004 failed, and "uploadMsg";
 * then stops the service.
 */
public final class UploadHandler extends Handler {
	final UpLoadLargeFileService service;

	public UploadHandler(UpLoadLargeFileService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		// msg.obj must be a String or null; any other object throws ClassCastException here,
		// before the broadcast goes out and the service stops.
		Intent intent = UpLoadLargeFileService.getBroadcastIntent(service);
		intent.putExtra("uploadState", msg.what);
		intent.putExtra("uploadMsg", (String) msg.obj);
		service.sendBroadcast(intent);
		// The upload is over, so the service that kept the process for it ends.
		service.stopSelf();
	}
}
