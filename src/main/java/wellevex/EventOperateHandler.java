/*
 * Acts on result codes posted by the issue, modify and photo upload threads, on the handler's
 * thread, by dismissing the progress dialog and showing toasts. Codes 22 and 23, sent after a
 * successful publish or edit, both start the image upload. 21, 26 and 27 report one photo's
 * failure and leave the dialog up because uploading continues; 20 ends the submit; 11, 24, 25 and
 * 28 dismiss the dialog as failures.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.event.ui.EventOperateActivity;

/**
 * 事件操作处理
 * 
 */
public final class EventOperateHandler extends Handler{
	final EventOperateActivity activity;
	
	public EventOperateHandler(EventOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
		{
			EventOperateActivity.getProgressDialog(this.activity).dismiss(); // 隐藏进度对话框
			ToastUtil.show(activity, "事件发布失败");
		}
			break;
			
		case 20:
		{
			EventOperateActivity.getProgressDialog(this.activity).dismiss(); // 隐藏进度对话框

			String message;
			if (EventOperateActivity.isModify(this.activity)) {
				message = "事件修改成功";
			} else {
				message = "事件发布成功";
			}
			ToastUtil.show(activity, message);

			EventOperateActivity.setSubmitting(this.activity, true);

		}
			break;
		case 21:
		{
			// The upload thread advances the index before posting 21, 26 or 27, so a failure at
			// index 0 shows as photo 1.
			int errIndex = EventOperateActivity.getUploadIndex(this.activity);
			String errMsg = "第" + errIndex + "张照片上传失败";
			ToastUtil.show(activity, errMsg);
		}
			break;
		case 22:
		{
			EventOperateActivity.uploadImages(this.activity);
		}
			break;
		case 23:
		{
			EventOperateActivity.uploadImages(this.activity);
		}
			break;
		case 24:
		{
			EventOperateActivity.getProgressDialog(this.activity).dismiss(); // 隐藏进度对话框
			String errMsg = "事件修改失败";
			ToastUtil.show(activity, errMsg);
		}
			break;
		case 25:
		{
			EventOperateActivity.getProgressDialog(this.activity).dismiss(); // 隐藏进度对话框
			String errMsg = "事件内容太长了";
			ToastUtil.show(activity, errMsg);
		}
			break;
		case 26:
		{
			int errIndex = EventOperateActivity.getUploadIndex(this.activity);
			String errMsg = "第" + errIndex + "张照片格式有误";
			ToastUtil.show(activity, errMsg);
		}
			break;
		case 27:
		{
			int errIndex = EventOperateActivity.getUploadIndex(this.activity);
			String errMsg = "第" + errIndex + "张照片太大了";
			ToastUtil.show(activity, errMsg);
		}
			break;
		case 28:
		{
			EventOperateActivity.getProgressDialog(this.activity).dismiss(); // 隐藏进度对话框
			String errMsg = "网络异常，上传照片失败";
			ToastUtil.show(activity, errMsg);
		}
			break;
		}
	}

}
