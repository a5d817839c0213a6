package wellevex;

import android.os.Binder;

import com.brinerel.wellevex.business.compaint_acvice.UpLoadLargeFileService;

/**
 * The binding of the upload service: hands out the service itself.
 */
public final class UploadBinder extends Binder {
	final UpLoadLargeFileService service;

	public UploadBinder(UpLoadLargeFileService service) {
		this.service = service;
	}

	/**
	 * Returns the same service instance that was passed in, so a bound client calls it directly.
	 */
	public UpLoadLargeFileService getService() {
		return service;
	}
}
