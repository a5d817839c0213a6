package wellevex;

import java.util.Map;

import com.brinerel.wellevex.business.compaint_acvice.CompaintAndAdviceActivity;
import com.brinerel.wellevex.jsonvo.JsonModel;

/**
 * Uploads the chosen photos of a released complaint, then lets the screen go on with its video.
 */
public final class UploadPhotosThread extends Thread {
	/** appType of a complaint photo on ApiUrls.uploadFileUrl; ext1 carries the complaint id. */
	private static final String COMPLAINT_PHOTO = "4";

	final CompaintAndAdviceActivity activity;

	public UploadPhotosThread(CompaintAndAdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String[] names = CompaintAndAdviceActivity.getImageNames(activity);
		String[] paths = CompaintAndAdviceActivity.getImagePaths(activity);
		// names is indexed by the length of paths, so it must be at least as long as paths.
		for (int i = 0; i < paths.length; i++) {
			// An empty slot is skipped, so chosen photos need not be contiguous.
			if (names[i] == null || paths[i] == null) {
				continue;
			}
			Map params = CommonParams.buildCommonParams();
			params.put("appType", COMPLAINT_PHOTO);
			params.put("ext1", CompaintAndAdviceActivity.getReleaseId(activity));
			params.put("ext2", "");
			// Uploads run one after another on this thread; the reply is not read, so each slot is
			// tried once.
			HttpJsonManager.uploadObject(names[i], ApiUrls.uploadFileUrl, params, paths[i], JsonModel.class);
		}
		// Sent once after the loop, also when no slot held a photo.
		CompaintAndAdviceActivity.getHandler(activity).sendEmptyMessage(AdviceReleaseHandler.PHOTOS_UPLOADED);
	}
}
