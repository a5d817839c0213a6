/*
 * Main-thread handler for the search screen. Code 23 is one countdown tick: it decrements the
 * activity's seconds and updates the alert text. If the count is already 0 or less, it sets it to
 * 0 and calls autoNavigateFirst instead. Code 25 selects the first result if results exist and
 * navigation was not cancelled.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.park.ui.SearchByArourdActivity;

/**
 * <p>
 * * 搜索界面停车场处理handler  
 *
 */
public final class SearchAroundHandler extends Handler {

	final SearchByArourdActivity activity;

	public SearchAroundHandler(SearchByArourdActivity searchByArourdActivity) {
		activity = searchByArourdActivity;
	}

	public final void handleMessage(Message msg) {

		if (msg.what == 23) {
			// A count of 24 means the countdown was cancelled, so a tick that arrives afterwards
			// changes nothing. Otherwise 3 becomes 2, and the text shows 2.
			if (SearchByArourdActivity.getCountdownSeconds(activity) > 0	&& SearchByArourdActivity.getCountdownSeconds(activity) != 24) {
				// 设置秒减操作
				SearchByArourdActivity.setCountdownSeconds(activity, SearchByArourdActivity.getCountdownSeconds(activity) - 1);
				SearchByArourdActivity.getTimeAlertText(activity).setText(Integer.toString(SearchByArourdActivity.getCountdownSeconds(activity)) + activity.getString(R.string.second) + activity.getString(R.string.after));
			} else if (SearchByArourdActivity.getCountdownSeconds(activity) <= 0) {
				// 成功倒计时直接跳转第一个停车场
				SearchByArourdActivity.setCountdownSeconds(activity, 0);
				SearchByArourdActivity.autoNavigateFirst(activity);
			}
		} else if (msg.what == 25) {
			// The results list must hold PoiInfo elements, since the first one is cast before it
			// is selected.
			if (SearchByArourdActivity.getResults(activity) != null	&& SearchByArourdActivity.getResults(activity).size() > 0 && !SearchByArourdActivity.isNavigationCancelled(activity)) {
				SearchByArourdActivity.onResultSelected(activity,(PoiInfo) SearchByArourdActivity.getResults(activity).get(0));
			}

		}

	}
}
