/*
 * Main-thread handler that maps record loader outcomes onto the exchange record list and its view
 * state. Messages 3 and 5 copy the activity's recorder info into the shared RecordListState via
 * WalletRecordLogic.fillRecords, then show or drop the load-more footer by comparing loaded
 * records to total. Messages 4 and 9 show the netError or emptyData state. During a
 * pull-to-refresh they instead keep the list on screen and close the refresh as failed. Message 8
 * sends the user to login.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinerel.wellevex.business.mywallet.ui.ExchangeRecorderActivity;
import com.brinerel.wellevex.business.user.ui.LoginActivity;

public final class ExchangeRecorderHandler extends Handler{

	final ExchangeRecorderActivity activity;

	public ExchangeRecorderHandler(ExchangeRecorderActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 9) {
			// A refresh in progress keeps the list already shown, so the empty state is skipped
			// and the refresh callback is told it failed.
			if (ExchangeRecorderActivity.isRefreshing(activity)) {
				if (ExchangeRecorderActivity.getListCallback(activity) != null) {
					ExchangeRecorderActivity.getListCallback(activity).onRefreshComplete(false);
				}
				ExchangeRecorderActivity.setViewState(activity, "recordList");

				return;
			}

			ExchangeRecorderActivity.setViewState(activity, "emptyData");
		} else if (msg.what == 5) {
			ExchangeRecorderActivity.getRecordLoader(activity);
			// fillRecords appends to records without clearing them, so pages pile up; currentCount
			// and total are overwritten with the newest response.
			WalletRecordLogic.fillRecords(ExchangeRecorderActivity.getRecorderInfo(activity),
					ExchangeRecorderActivity.getRecordData(activity));
			ExchangeRecorderActivity.getAdapter(activity).notifyDataSetChanged();

			// Example: 20 of 45 records loaded keeps the footer, or adds one if none is attached;
			// 45 of 45 removes it. The footer count check stops a second footer being added.
			if (ExchangeRecorderActivity.getRecordData(activity).records.size() >= ExchangeRecorderActivity.getRecordData(
					activity).total) {
				ExchangeRecorderActivity.getListView(activity).removeLoadMoreFooter();
			} else if (ExchangeRecorderActivity.getListView(activity).getFooterViewsCount() == 0) {
				ExchangeRecorderActivity.getListView(activity).addLoadMoreFooter();
			}

			ExchangeRecorderActivity.setViewState(activity, "recordList");
			if (ExchangeRecorderActivity.getListCallback(activity) != null) {
				ExchangeRecorderActivity.getListCallback(activity).onLoadMoreComplete();
			}
		} else if (msg.what == 4) {
			// Same refresh rule as message 9: a refresh in progress keeps the list instead of
			// showing netError.
			if (ExchangeRecorderActivity.isRefreshing(activity)) {
				if (ExchangeRecorderActivity.getListCallback(activity) != null) {
					ExchangeRecorderActivity.getListCallback(activity).onRefreshComplete(false);
				}
				ExchangeRecorderActivity.setViewState(activity, "recordList");

				return;
			}

			ExchangeRecorderActivity.setViewState(activity, "netError");
		} else if (msg.what == 10) {
			// The pending load-more is still closed even though no new data arrived.
			ExchangeRecorderActivity.setViewState(activity, "noMoreData");
			if (ExchangeRecorderActivity.getListCallback(activity) != null) {
				ExchangeRecorderActivity.getListCallback(activity).onLoadMoreComplete();
			}

		} else if (msg.what == 3) {
			// The state is zeroed and emptied before refilling, so this message replaces the list,
			// unlike message 5, which appends.
			RecordListState recordListData = ExchangeRecorderActivity.getRecordData(activity);
			recordListData.total = 0;
			recordListData.currentCount = 0;
			recordListData.records.clear();
			ExchangeRecorderActivity.getRecordLoader(activity);
			WalletRecordLogic.fillRecords(ExchangeRecorderActivity.getRecorderInfo(activity),
					ExchangeRecorderActivity.getRecordData(activity));
			// Same footer rule as message 5, applied to the freshly filled list.
			if (ExchangeRecorderActivity.getRecordData(activity).records.size() >= ExchangeRecorderActivity.getRecordData(
					activity).total) {
				ExchangeRecorderActivity.getListView(activity).removeLoadMoreFooter();
			} else if (ExchangeRecorderActivity.getListView(activity).getFooterViewsCount() == 0) {
				ExchangeRecorderActivity.getListView(activity).addLoadMoreFooter();
			}

			ExchangeRecorderActivity.setViewState(activity, "recordList");
			// Only a refresh in progress is closed here, and as successful; no load-more callback
			// is sent for this message.
			if ((ExchangeRecorderActivity.isRefreshing(activity))
					&& (ExchangeRecorderActivity.getListCallback(activity) != null)) {
				ExchangeRecorderActivity.getListCallback(activity).onRefreshComplete(true);
			}
		} else if (msg.what == 6) {
			ExchangeRecorderActivity.setViewState(activity, "recordList");
			if (ExchangeRecorderActivity.getListCallback(activity) != null) {
				ExchangeRecorderActivity.getListCallback(activity).onLoadMoreComplete();
			}
		} else if (msg.what == 7) {
			// With records already shown, the message text goes to a toast and the list stays.
			// With none, the list is hidden and the text replaces the loading hint, with the
			// progress bar hidden.
			if (ExchangeRecorderActivity.getRecordData(activity).records.size() > 0) {
				ExchangeRecorderActivity.getListView(activity).setVisibility(View.VISIBLE);
				ExchangeRecorderActivity.getLoadingLayout(activity).setVisibility(View.GONE);
				ToastUtil.showToast(activity, (String) msg.obj);
			} else {
				ExchangeRecorderActivity.getListView(activity).setVisibility(View.GONE);
				ExchangeRecorderActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
				ExchangeRecorderActivity.getHintText(activity).setText((String) msg.obj);
				ExchangeRecorderActivity.getProgressBar(activity).setVisibility(View.GONE);
			}
		} else if (msg.what == 8) {
			// Token-expired case: the toast asks the user to log in again, and this screen is
			// finished so back does not return to the record list.
			ToastUtil
					.showToast(activity, "token失效，请重新登录");
			Intent intent = new Intent(activity,
					LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
