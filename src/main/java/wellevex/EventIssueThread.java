/*
 * Runs the publish-event request off the UI thread and reports to the activity's handler: 11 for a
 * null response or a nonzero ret, 22 on success after recording the returned event id for photo
 * uploads.
 */
package wellevex;

import com.brinerel.wellevex.business.event.ui.EventOperateActivity;
import com.brinerel.wellevex.jsonvo.event.EventIssueRetVo;

/**
 * 发布事件线程
 * 
 */
public final class EventIssueThread extends Thread {
	final EventOperateActivity activity;

	public EventIssueThread(EventOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		EventOperateActivity.getParams(this.activity);// 获取发布事件的参数
		EventIssueRetVo ret = EventApi
				.issueEvent(EventOperateActivity.getTypeIndex(this.activity),
						EventOperateActivity.getContentText(this.activity),
						EventOperateActivity.getLatitude(this.activity),
						EventOperateActivity.getLongitude(this.activity),
						EventOperateActivity.getAddress(this.activity));

		if (ret == null) {
			this.activity.handler.sendEmptyMessage(11);
			EventOperateActivity.getLogger(this.activity);
		} else {
			if (ret.ret == 0) {
				// 发送事件成功,上传照片
				// 更新上传照片所必须数据
				EventOperateActivity.setPendingUpload(this.activity,
						ret.eventId);
				// The id is stored before posting 22 because code 22 makes the handler call
				// uploadImages, and PhotoUploadThread sends each photo with getPendingUpload.
				this.activity.handler.sendEmptyMessage(22);
			} else {
				// 发送事件失败
				this.activity.handler.sendEmptyMessage(11);
				EventOperateActivity.getLogger(this.activity);
				String debugInfo = "发布事件失败!" + ret.ret;
			}
		}
	}
}
