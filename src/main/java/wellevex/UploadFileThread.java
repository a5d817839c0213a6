package wellevex;

import java.util.Map;

import com.brinerel.wellevex.business.compaint_acvice.UpLoadLargeFileService;
import com.brinerel.wellevex.jsonvo.JsonModel;

/**
 * Uploads one large file (the complaint's video) for the upload service and hands the result to
 * its handler: UPLOADED or FAILED, with the message in obj.
 */
public final class UploadFileThread extends Thread {
	static final int UPLOADED = -20003;
	static final int FAILED = -20004;

	final UpLoadLargeFileService service;
	private final String url;
	private final String fileNames;
	private final String id;
	private final String filePaths;
	private final String fileType;

	public UploadFileThread(UpLoadLargeFileService service, String url, String fileNames, String id,
			String filePaths, String fileType) {
		this.service = service;
		this.url = url;
		this.fileNames = fileNames;
		this.id = id;
		this.filePaths = filePaths;
		this.fileType = fileType;
	}

	@Override
	public final void run() {
		// id and fileType are added to the common parameters; a key already present is replaced.
		Map params = CommonParams.buildCommonParams();
		params.put("id", id);
		params.put("fileType", fileType);
		JsonModel reply = (JsonModel) HttpJsonManager.uploadObject(fileNames, url, params, filePaths, JsonModel.class);
		// Only ret 0 counts as uploaded; a null reply counts as failed.
		boolean uploaded = reply != null && reply.ret == 0;
		// The result goes to the service's handler and arrives on that handler's thread, with the
		// toast text in obj.
		UpLoadLargeFileService.getHandler(service).obtainMessage(uploaded ? UPLOADED : FAILED,
				uploaded ? "视频上传成功" : "视频上传失败").sendToTarget();
	}
}
