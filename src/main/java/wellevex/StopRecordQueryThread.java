/*
 * Background worker that queries stop records with the activity's current request and saves the
 * response on the activity. It then sends StopRecordHandler a code chosen from the ret value,
 * whether records came back, and the loadMore flag.
 */
package wellevex;

import com.brinerel.wellevex.business.stop_record.ui.StopRecordActivity;
import com.brinerel.wellevex.jsonvo.stop_record.StopRecordInfosVo;

/**
 * 异步请求停车记录列表的线程。
 * loadMore 区别对待新加载和加载更多。true是加载更多，false是新加载。
 */
public final class StopRecordQueryThread extends Thread {
	final StopRecordActivity activity;
	private final boolean loadMore;
	
	public StopRecordQueryThread(StopRecordActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}
	
	@Override
	public final void run() {
		StopRecordActivity.getLogic(this.activity);
		StopRecordInfosVo rsp = StopRecordLogic.queryStopRecords(StopRecordActivity.getRequest(this.activity));
		if(rsp != null) {
			if(rsp.ret == 0) {
				StopRecordActivity.getLogTag();
				String msg = "查询停车记录成功>>>>" + rsp.toString();
				
				// The response is stored before any message is sent because the handler reads it
				// back through getResponse.
				StopRecordActivity.setResponse(this.activity, rsp);
				// A successful reply with a null records list counts as no data: code 10 when
				// loading more and 9 on a fresh load.
				if (StopRecordActivity.getResponse(this.activity).records == null) {
					if (this.loadMore) {
						// 显示没有更多数据了。
						this.activity.handler.sendEmptyMessage(10);
					} else {
						// 显示没有数据。
						this.activity.handler.sendEmptyMessage(9);
					}
				} else {
					if (this.loadMore) {
					this.activity.handler.sendEmptyMessage(5); // 加载更多成功。
					} else {
						this.activity.handler.sendEmptyMessage(3); // 初始化成功。
					}
				}
			} else if (rsp.ret == -5151) {
				// A ret of -5151 maps to code 7 (restricted) and -13 maps to code 8 (re-login),
				// whatever the loadMore flag is.
				this.activity.handler.sendEmptyMessage(7);
				// 弹出权限受限。
			} else if(rsp.ret == -13) {
				this.activity.handler.sendEmptyMessage(8);
			} else {
				// Any other nonzero ret fails the load as a failed network call does.
				this.activity.handler.sendEmptyMessage(this.loadMore ? 6 : 4);
			}
		} else {
			if (rsp == null) {
				StopRecordActivity.getLogTag();
				if (this.loadMore) {
				this.activity.handler.sendEmptyMessage(6); // 加载更多失败。
				} else {
					this.activity.handler.sendEmptyMessage(4);
				}
			}
		}
	}
}
