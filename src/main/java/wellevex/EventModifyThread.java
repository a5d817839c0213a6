/*
 * Sends the edit-event request off the UI thread with the event id plus the fields used for
 * publishing, then posts a result code to the activity's handler: 23 on success after storing the
 * returned id for photo uploads, 25 for ret -5234, and 24 for a null response or any other nonzero
 * ret.
 */
package wellevex;

import com.brinerel.wellevex.business.event.ui.EventOperateActivity;
import com.brinerel.wellevex.jsonvo.event.EventIssueRetVo;

/**
 * 修改事件线程
 * 
 */
public final class EventModifyThread extends Thread {
	final EventOperateActivity activity;

	public EventModifyThread(EventOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		EventOperateActivity.getParams(this.activity);// 获取发布事件的参数
		EventIssueRetVo ret = EventApi.modifyEvent(
				EventOperateActivity.getEventId(this.activity),
				EventOperateActivity.getTypeIndex(this.activity),
				EventOperateActivity.getContentText(this.activity),
				EventOperateActivity.getLatitude(this.activity),
				EventOperateActivity.getLongitude(this.activity),
				EventOperateActivity.getAddress(this.activity));

		if (ret == null) {
			this.activity.handler.sendEmptyMessage(24);
			EventOperateActivity.getLogger(this.activity);
		} else {
			if (ret.ret == 0) {
				// 上传事件成功
				// 更新上传照片所必须数据
				EventOperateActivity.setPendingUpload(this.activity,
						ret.eventId);
				// Code 23 makes the handler call uploadImages, as 22 does after publishing.
				this.activity.handler.sendEmptyMessage(23);
			} else if (ret.ret == -5234) {
				// 事件内容太长了
				this.activity.handler.sendEmptyMessage(25);
			} else {
				// 发送事件失败
				this.activity.handler.sendEmptyMessage(24);
				EventOperateActivity.getLogger(this.activity);
				String debugInfo = "发布事件失败!" + ret.ret;
			}
		}
	}
}
