/*
 * Uploads the selected photos one by one to the event id stored as pending upload, walking the
 * activity's shared upload index over parallel file name and file path arrays. Each failure is
 * posted to the handler: 26 and 27 for format and size errors, 21 for other nonzero results, 28
 * for a network failure. After the loop ends, 20 reports the submit as finished.
 */
package wellevex;

import com.brinerel.wellevex.business.event.ui.EventOperateActivity;
import com.brinerel.wellevex.jsonvo.event.EventIssueRetVo;

/**
 * 上传图片线程
 * 
 */
public final class PhotoUploadThread extends Thread {
	final EventOperateActivity activity;

	public PhotoUploadThread(EventOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 循环上传图片
		while (EventOperateActivity.getUploadIndex(this.activity) < EventOperateActivity.getUploadFilePaths(this.activity).length) {
			if ((EventOperateActivity.getUploadFileNames(this.activity)[EventOperateActivity.getUploadIndex(this.activity)] != null)
					&& (EventOperateActivity.getUploadFilePaths(this.activity)[EventOperateActivity.getUploadIndex(this.activity)] != null)) {
				// 获取上传照片的参数
				EventOperateActivity.getParams(this.activity);
				EventIssueRetVo uploadRet = EventApi.uploadImage(
						EventOperateActivity
								.getUploadFileNames(this.activity)[EventOperateActivity.getUploadIndex(this.activity)],
						EventOperateActivity.getPendingUpload(this.activity),
						EventOperateActivity.getUploadFilePaths(this.activity)[EventOperateActivity.getUploadIndex(this.activity)]);

				// 完成一次上传
				EventOperateActivity.setUploadIndex(this.activity, EventOperateActivity.getUploadIndex(this.activity) + 1);
				if (uploadRet == null) {
					// 网络异常
					this.activity.handler.sendEmptyMessage(28);
					EventOperateActivity.getLogger(this.activity);
					String debugInfo = "网络异常，第" + EventOperateActivity.getUploadIndex(this.activity) + "张图片上传失败!";
					// A network failure stops all remaining uploads and skips the final code 20;
					// other per-photo errors continue with the next photo. The failed photo is
					// the first one the next OK tap uploads.
					EventOperateActivity.setUploadIndex(this.activity, EventOperateActivity.getUploadIndex(this.activity) - 1);
					return;
				} else if (uploadRet.ret == 0) {
					// The index was already advanced above, so a successful upload simply moves
					// on.
					continue;
				} else {
					// 上传照片失败
					if (uploadRet.ret == -5230) {
						// 图片格式异常
						this.activity.handler.sendEmptyMessage(26);
						continue;
					}
					if (uploadRet.ret == -5231) {
						// 图片大小异常
						this.activity.handler.sendEmptyMessage(27);
						continue;
					}
					// Any other nonzero ret posts 21, then the loop continues with the next photo.
					this.activity.handler.sendEmptyMessage(21);
				}

			} else {
				// Slots missing a name or a path are skipped without posting any message.
				EventOperateActivity.setUploadIndex(this.activity, EventOperateActivity.getUploadIndex(this.activity) + 1);
				continue;
			}
		}
		// 提交结束，不论结果如何，都需要刷新显示新的事件界面
		this.activity.handler.sendEmptyMessage(20);
	}

}
