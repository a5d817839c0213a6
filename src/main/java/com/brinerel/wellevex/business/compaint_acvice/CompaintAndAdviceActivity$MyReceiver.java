package com.brinerel.wellevex.business.compaint_acvice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import wellevex.ToastUtil;

/**
 * Listens for the upload service's broadcast; it only changes state on the two end codes below.
 */
public class CompaintAndAdviceActivity$MyReceiver extends BroadcastReceiver {
	final CompaintAndAdviceActivity activity;
	
	public CompaintAndAdviceActivity$MyReceiver(
			CompaintAndAdviceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Missing state defaults to 0, which matches no case and is ignored.
		int state = intent.getIntExtra("uploadState", 0);
		String msg = intent.getStringExtra("uploadMsg");
		switch (state) {
		// -20004 ends the upload without setting uploadFinished, so the user can submit again.
		case -20004:
			activity.uploading = false;
			CompaintAndAdviceActivity.hideProgressOf(activity);
			ToastUtil.show(context, msg);
			break;
		case -20003:
			// 上传结束，标记为已提交
			activity.uploading = false;
			CompaintAndAdviceActivity.hideProgressOf(activity);
			ToastUtil.show(context, msg);
			// Set last, after the dialog is hidden, so any later OK tap is refused.
			activity.uploadFinished = true;
			break;
		}
	}
}
