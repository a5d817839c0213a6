/*
 * Runs on the complaint list screen's thread and turns result codes into list states. Codes 71 and
 * 72 read the reply already stored on the screen, merge it into the screen's PageInfo, recompute
 * the page count and decide whether the load-more footer stays; the other codes switch to an
 * error, empty, end-of-data or login state. Most branches also end the pull-to-refresh through
 * refreshDone.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.compaint_acvice.QueryComplaintAndAdviceActivity;
import com.brinerel.wellevex.business.user.ui.LoginActivity;
import com.brinerel.wellevex.jsonvo.compaint_advice.ComplaintAndAdviceInfosVo;

import java.util.Arrays;

/**
 * Turns the codes of LoadAdviceThread into the complaint list's states.
 */
public final class ComplaintHandler extends Handler {
	final QueryComplaintAndAdviceActivity activity;

	public ComplaintHandler(QueryComplaintAndAdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Read before the switch, though only the page branches use it.
		PageInfo pageInfo = QueryComplaintAndAdviceActivity.getPageInfo(activity);
		switch (msg.what) {
		// 70: the request failed; the list shows the network error state.
		case 70:
			refreshDone();
			QueryComplaintAndAdviceActivity.showState(activity, "netError");
			break;
		// 71 replaces the list with the first page, and 72 appends a further page.
		case 71:
		case 72:
			ComplaintAndAdviceInfosVo infos = QueryComplaintAndAdviceActivity.getAdviceInfos(activity);
			if (msg.what == 71) {
				pageInfo.items.clear();
			}
			pageInfo.items.addAll(Arrays.asList(infos.complaintsAdvices));
			// The current page is the one the loader last fetched, not a count kept here.
			pageInfo.currentPage = QueryComplaintAndAdviceActivity.getAdviceLoader(activity).getCurrentValue();
			// total arrives as text; a value that is not a number throws NumberFormatException
			// here.
			int total = Integer.parseInt(infos.total);
			// Rounds up: with a page size of 10, a total of 23 gives (23 + 9) / 10 = 3 pages, and
			// a total of 0 gives 0.
			pageInfo.totalPages = (total + LoadAdviceThread.PAGE_SIZE - 1) / LoadAdviceThread.PAGE_SIZE;
			// The load-more footer stays while pages remain, as in the other paged lists.
			if (pageInfo.currentPage >= pageInfo.totalPages) {
				QueryComplaintAndAdviceActivity.getListView(activity).removeLoadMoreFooter();
			} else {
				QueryComplaintAndAdviceActivity.getListView(activity).addLoadMoreFooter();
				// Pull-to-load that a failed page turned off works again while pages remain.
				QueryComplaintAndAdviceActivity.getListView(activity).setPullLoadEnable(true);
			}
			QueryComplaintAndAdviceActivity.getAdapter(activity).notifyDataSetChanged();
			// Ends a load-more in progress so the footer stops showing its loading state.
			QueryComplaintAndAdviceActivity.getListView(activity).stopLoadMore();
			refreshDone();
			QueryComplaintAndAdviceActivity.showState(activity, "list");
			break;
		case 75:
			refreshDone();
			QueryComplaintAndAdviceActivity.showState(activity, "emptyData");
			break;
		// 76 shows the end of data without calling refreshDone.
		case 76:
			QueryComplaintAndAdviceActivity.showState(activity, "noMoreData");
			break;
		// 77: the token is no longer valid, so the user goes to login and this screen closes.
		case 77:
			ToastUtil.show(QueryComplaintAndAdviceActivity.getContext(activity), "token失效，请重新登录");
			activity.startActivity(new Intent(QueryComplaintAndAdviceActivity.getContext(activity), LoginActivity.class));
			activity.finish();
			break;
		default:
			break;
		}
	}

	private void refreshDone() {
		// The pull listener is null until a pull-to-refresh has set it.
		if (QueryComplaintAndAdviceActivity.getPullListener(activity) != null) {
			QueryComplaintAndAdviceActivity.getPullListener(activity).onResult(true);
		}
	}
}
