/*
 * Applies results from BookRecordLoadThread to the record screen on the handler's thread. Codes 3
 * and 7 answer a first load or pull-down refresh: 3 clears the record data and refills it, 7 shows
 * the empty state or ends the refresh, and 4 is their failure. Codes 5, 6 and 9 answer a
 * load-more: 5 appends, 6 winds back the page number and 9 shows that no more data exists. Code 8
 * sends the user to login. After each fill the footer stays only while fewer records are held than
 * totalRecord.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.book_record.ui.BookRecordActivity;
import com.brinerel.wellevex.business.user.ui.LoginActivity;

/*******************************************************************************
 * 
 * 类描述： 订单记录管理，消息处理类 项目名称：WelleVex
 * 
 *******************************************************************************/
public final class BookRecordHandler extends Handler {
	/** 页面对象 */
	final BookRecordActivity activity;

	public BookRecordHandler(BookRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			// 下拉刷新失败时隐藏Header
			if (BookRecordActivity.isRefreshing(activity)) {
				if (BookRecordActivity.getPullView(activity) != null) {
					BookRecordActivity.getPullView(activity).onRefreshComplete(false);
				}
				BookRecordActivity.switchState(activity, "recordList");
				break;
			}
			BookRecordActivity.switchState(activity, "netError");
			break;

		// 加载更多记录
		case 5:

			BookRecordActivity.getRecordRequest(activity);
			// Unlike case 3, records are not cleared first, so the new page joins those already
			// held.
			BookRecordLogic.fillRecordList(BookRecordActivity.getRecordData(activity),
					BookRecordActivity.getRecordInfos(activity));

			BookRecordActivity.getAdapter(activity).notifyDataSetChanged();

			// 若全部记录数与当前订单记录数相等表示当前显示所有订单记录则隐藏页尾
			if (BookRecordActivity.getRecordData(activity).records.size() >= BookRecordActivity.getRecordData(activity).totalRecord) {
				BookRecordActivity.getListView(activity).hideFooter();
			} else {
				// The footer count is checked so showFooter runs only when no footer is attached.
				if (BookRecordActivity.getListView(activity).getFooterViewsCount() == 0) {
					BookRecordActivity.getListView(activity).showFooter();
				}
			}

			BookRecordActivity.switchState(activity, "recordList");
			// 加载完成
			if (BookRecordActivity.getPullView(activity) != null) {
				BookRecordActivity.getPullView(activity).onLoadMoreComplete();
			}

			break;
		case 6:

			// 加载失败的页下次重新加载
			BookRecordActivity.getQueryParams(activity).pageNum--;
			BookRecordActivity.switchState(activity, "recordList");
			// 加载完成
			if (BookRecordActivity.getPullView(activity) != null) {
				BookRecordActivity.getPullView(activity).onLoadMoreComplete();
			}

			break;
		case 9: {

			BookRecordActivity.switchState(activity, "noMoreData");

			// 加载完成
			if (BookRecordActivity.getPullView(activity) != null) {
				BookRecordActivity.getPullView(activity).onLoadMoreComplete();
			}
		}
			break;
		case 7: {
			// A refresh that finds no orders keeps the current list and ends as unsuccessful; a
			// first load shows the empty state instead.
			if (BookRecordActivity.isRefreshing(activity)) {
				// 加载完成
				if (BookRecordActivity.getPullView(activity) != null) {
					BookRecordActivity.getPullView(activity).onRefreshComplete(false);
				}
				BookRecordActivity.switchState(activity, "recordList");
			} else {
				BookRecordActivity.switchState(activity, "emptyData");
			}
		}
			break;
		case 3: {
			// Totals, page and timestamp are zeroed with the records, so nothing from the earlier
			// list carries into the refill.
			BookRecordActivity.getRecordData(activity).totalRecord = 0;
			BookRecordActivity.getRecordData(activity).pageNo = 0;
			BookRecordActivity.getRecordData(activity).timestamp = 0;
			BookRecordActivity.getRecordData(activity).records.clear();

			// 清空原有数据后重新填充查询到的订单记录
			BookRecordActivity.getRecordRequest(activity);

			BookRecordLogic.fillRecordList(BookRecordActivity.getRecordData(activity),
					BookRecordActivity.getRecordInfos(activity));

			BookRecordActivity.getAdapter(activity).notifyDataSetChanged();

			// 若全部记录数与当前订单记录数相等表示当前显示所有订单记录则隐藏页尾
			if (BookRecordActivity.getRecordData(activity).records.size() >= BookRecordActivity.getRecordData(activity).totalRecord) {
				BookRecordActivity.getListView(activity).hideFooter();
			} else {
				if (BookRecordActivity.getListView(activity).getFooterViewsCount() == 0) {
					BookRecordActivity.getListView(activity).showFooter();
				}
			}
			BookRecordActivity.switchState(activity, "recordList");

			// 如果下拉刷新，则刷新完后更新Header
			if (BookRecordActivity.isRefreshing(activity)) {
				if (BookRecordActivity.getPullView(activity) != null) {
					BookRecordActivity.getPullView(activity).onRefreshComplete(true);
				}
			}
		}
			break;

		case 8: {
			// token失效，请重新登录
			ToastUtil.show( activity, "token失效，请重新登录");

			// 跳转到登录界面
			Intent it = new Intent(activity, LoginActivity.class);
			activity.startActivity(it);
			// Finishing removes this screen, so going back from login does not return to it.
			activity.finish();

		}
			break;
		default:
			break;
		}
	}
}
