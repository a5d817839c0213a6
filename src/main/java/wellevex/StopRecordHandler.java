/*
 * Main-thread handler that applies the results of StopRecordQueryThread to StopRecordActivity.
 * Codes 3 and 5 merge a successful response into the page and update the load-more footer, and 4
 * and 6 are the failure paths. Codes 9 and 10 mean no records, 7 hides the list behind a
 * restricted message, and 8 sends the user to login. Each case reads the page and response through
 * the activity's static accessors, so the worker must store the response with setResponse before
 * sending its code.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinerel.wellevex.business.stop_record.ui.StopRecordActivity;
import com.brinerel.wellevex.business.user.ui.LoginActivity;

/**
 * 停车记录消息处理器
 */
public final class StopRecordHandler extends Handler {
	final StopRecordActivity activity;
	
	public StopRecordHandler(StopRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		
		case 3: // 初始化加载成功。
			StopRecordPage page = StopRecordActivity.getRecordPage(this.activity);
			// A fresh load resets the counters and clears old records before filling, so a refresh
			// replaces the list. Case 5 skips this reset and appends instead.
			page.total = 0;
			page.currentCount = 0;
			page.timestamp = 0;
			page.records.clear();
			StopRecordActivity.getLogic(this.activity).fillRecords(
					StopRecordActivity.getRecordPage(this.activity),
					StopRecordActivity.getResponse(this.activity)
					);
			// Once the loaded records reach total, the load-more footer is removed. Otherwise a
			// footer is added only when none exists, so repeated loads never stack footers.
			// Example: with total 25, 20 loaded keeps the footer, and the next page bringing 25
			// removes it.
			if (StopRecordActivity.getRecordPage(this.activity).records.size() >=
					StopRecordActivity.getRecordPage(this.activity).total) {
				StopRecordActivity.getListView(this.activity).removeFooter(); // 删除“点击加载更多”
			}else {
				if (StopRecordActivity.getListView(this.activity).getFooterViewsCount() == 0) {
					StopRecordActivity.getListView(this.activity).addFooter(); // 添加“点击加载更多”
				}
			}
			StopRecordActivity.showLayout(this.activity, "recordList");
			if (StopRecordActivity.isRefreshing(this.activity)) {
				if(StopRecordActivity.getRefreshView(this.activity)!= null)
				StopRecordActivity.getRefreshView(this.activity).onRefreshComplete(true);
			}
			break;
			
		case 4: // 初始化加载失败。
			// During a pull refresh, a failure keeps the current list on screen. Only a load
			// without a refresh in progress switches to the network error layout.
			if (StopRecordActivity.isRefreshing(this.activity)) {
				if(StopRecordActivity.getRefreshView(this.activity)!= null)
				StopRecordActivity.getRefreshView(this.activity).onRefreshComplete(false);
				StopRecordActivity.showLayout(this.activity, "recordList"); // 列表总显示。
			} else{
				StopRecordActivity.showLayout(this.activity, "netError"); // 网络错误。
				
			}
			break;
			
		case 5: // 加载更多成功。
			StopRecordActivity.getLogic(this.activity).fillRecords(
					StopRecordActivity.getRecordPage(this.activity),
					StopRecordActivity.getResponse(this.activity)
					);
			// The adapter is notified after the append so that the new rows are drawn.
			StopRecordActivity.getAdapter(this.activity).notifyDataSetChanged();
			if (StopRecordActivity.getRecordPage(this.activity).records.size() >=
					StopRecordActivity.getRecordPage(this.activity).total) {
				StopRecordActivity.getListView(this.activity).removeFooter(); // 删除“点击加载更多”
			}else {
				if (StopRecordActivity.getListView(this.activity).getFooterViewsCount() == 0) {
					StopRecordActivity.getListView(this.activity).addFooter(); // 添加“点击加载更多”
				}
			}
			StopRecordActivity.showLayout(this.activity, "recordList"); // 列表总显示。
			if (StopRecordActivity.getRefreshView(this.activity)!= null) {
				StopRecordActivity.getRefreshView(this.activity).onLoadMoreComplete();
			}
			break;
			
		case 6: // 加载更多失败。
			StopRecordActivity.showLayout(this.activity, "recordList"); // 列表总显示。
			if (StopRecordActivity.getRefreshView(this.activity)!= null) {
				StopRecordActivity.getRefreshView(this.activity).onLoadMoreComplete();
			}
			break;
			
		case 7: // 权限受限。
			StopRecordActivity.getListView(this.activity).setVisibility(View.GONE);
			StopRecordActivity.getEmptyLayout(this.activity).setVisibility(View.VISIBLE);
			StopRecordActivity.getEmptyText(this.activity).setText("权限受限");
			StopRecordActivity.getRetryButton(this.activity).setVisibility(View.GONE);
			break;
			
		case 8: // token失效。
			ToastUtil.show(this.activity, "token失效，请重新登录");
			Intent intent = new Intent(this.activity, LoginActivity.class);
			this.activity.startActivity(intent);
			// Finishing after starting LoginActivity takes the record screen off the back stack,
			// so pressing back from login does not return here.
			this.activity.finish();
			break;
		case 9: // 没有数据。
			if (StopRecordActivity.isRefreshing(this.activity)) {
				if(StopRecordActivity.getRefreshView(this.activity)!= null)
				StopRecordActivity.getRefreshView(this.activity).onRefreshComplete(false);
				StopRecordActivity.showLayout(this.activity, "recordList"); // 列表总显示。
			} else{
				// As with failures, an empty result during a refresh keeps the list; otherwise the
				// empty-data layout is shown.
				StopRecordActivity.showLayout(this.activity, "emptyData"); // 当前无数据。
				
			}
			break;
		case 10: // 无更多数据。
			StopRecordActivity.showLayout(this.activity, "noMoreData"); // 无更多数据显示。
			if (StopRecordActivity.getRefreshView(this.activity)!= null) {
				StopRecordActivity.getRefreshView(this.activity).onLoadMoreComplete();
			}
			break;
		}
	}
}
