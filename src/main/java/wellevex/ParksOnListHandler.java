/*
 * Main-thread handler for the parking list fragment, acting on result codes posted by
 * ParksOnListLoadThread. Codes 3 and 5 fill the fragment's data holder from the fetched infos: 3
 * clears the holder first, while 5 does not. Both then show or hide the load-more footer by
 * comparing the loaded count with totalRecord. Codes 4 and 6 are the failure paths for those two,
 * 7 is a null result list, and 8 sends the user to login.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.park.ui.ParksOnListFragment;
import com.brinerel.wellevex.business.user.ui.LoginActivity;

/**
 * <p>
 * * 停车场列表handler  
 * @ClassName: ParksOnListHandler 
 *
 */
public final class ParksOnListHandler extends Handler {

	final ParksOnListFragment fragment;

	public ParksOnListHandler(ParksOnListFragment parksOnListFragment) {
		fragment = parksOnListFragment;
	}

	public final void handleMessage(Message msg) {

		switch (msg.what) {

		case 3:
			// Clearing first means this code replaces the shown list instead of adding to it.
			ParksOnListFragment.getDataHolder(fragment).clear();
			ParksOnListFragment.getLoader(fragment);
			ParkingListLogic.fillParkingData(ParksOnListFragment.getDataHolder(fragment),ParksOnListFragment.getParkingInfos(fragment));
			// Once the holder has at least totalRecord parkings, no more pages remain. For
			// example, 20 of 20 removes the footer, while 10 of 20 adds one if none is attached.
			if (ParksOnListFragment.getDataHolder(fragment).parkings.size() >= ParksOnListFragment.getDataHolder(fragment).totalRecord) {
				ParksOnListFragment.getListView(fragment).removeLoadMoreFooter();
			} 
			else {
				// Checking the footer count keeps repeated loads from stacking a second footer.
				if (ParksOnListFragment.getListView(fragment).getFooterViewsCount() == 0)
					ParksOnListFragment.getListView(fragment).addLoadMoreFooter();
			}
			ParksOnListFragment.getAdapter(fragment).notifyDataSetChanged();
			ParksOnListFragment.showState(fragment, "parkList");
			//加载完成
			if(ParksOnListFragment.isRefreshing(fragment) && ParksOnListFragment.getPullLoadView(fragment) != null)
				ParksOnListFragment.getPullLoadView(fragment).onRefreshComplete(true);
			break;
		// Load failure. During a pull refresh the current list stays visible and the refresh
		// indicator stops with false; otherwise the network error state replaces the list.
		case 4:
			//加载失败
			if(ParksOnListFragment.isRefreshing(fragment)){
				if(ParksOnListFragment.getPullLoadView(fragment) != null)
					ParksOnListFragment.getPullLoadView(fragment).onRefreshComplete(false);
				ParksOnListFragment.showState(fragment, "parkList");
			}
			else{
				ParksOnListFragment.showState(fragment, "netError");
			}
			break;
		// Same fill and footer logic as code 3 but without clearing. It ends the load-more
		// indicator rather than the refresh indicator.
		case 5:
			ParksOnListFragment.getLoader(fragment);
			ParkingListLogic.fillParkingData(ParksOnListFragment.getDataHolder(fragment),ParksOnListFragment.getParkingInfos(fragment));
			if (ParksOnListFragment.getDataHolder(fragment).parkings.size() >= ParksOnListFragment.getDataHolder(fragment).totalRecord) {
				ParksOnListFragment.getListView(fragment).removeLoadMoreFooter();
			} 
			else {
				if (ParksOnListFragment.getListView(fragment).getFooterViewsCount() == 0)
					ParksOnListFragment.getListView(fragment).addLoadMoreFooter();
			}
			ParksOnListFragment.showState(fragment, "parkList");
			ParksOnListFragment.getAdapter(fragment).notifyDataSetChanged();
			//刷新完成
			if(ParksOnListFragment.getPullLoadView(fragment) != null)
				ParksOnListFragment.getPullLoadView(fragment).onLoadMoreComplete();
			break;
		// Load-more failure: the data is left unchanged and only the load-more indicator stops.
		case 6:
			//刷新失败
			ParksOnListFragment.showState(fragment, "parkList");
			//刷新完成
			if(ParksOnListFragment.getPullLoadView(fragment) != null)
				ParksOnListFragment.getPullLoadView(fragment).onLoadMoreComplete();
			break;
		// Empty result. The list is cleared in both branches; during a refresh the now-empty list
		// view stays shown, otherwise the empty state is displayed.
		case 7:
			//如果请求为空
			ParksOnListFragment.getDataHolder(fragment).clear();
			ParksOnListFragment.getAdapter(fragment).notifyDataSetChanged();
			//如果是加载
			if(ParksOnListFragment.isRefreshing(fragment)){
				//加载完成
				if(ParksOnListFragment.getPullLoadView(fragment) != null)
					ParksOnListFragment.getPullLoadView(fragment).onRefreshComplete(false);
				ParksOnListFragment.showState(fragment, "parkList");
			}
			else{
			//无数据
				ParksOnListFragment.showState(fragment, "empty");
			}
			break;
		// Reached when the load thread sees ret -13. It opens LoginActivity and finishes the host
		// activity, so back navigation does not return to this list.
		case 8:
			ToastUtil.show(ParksOnListFragment.fetchActivity(fragment),"Token错误，请重新登录!");
			Intent intent = new Intent(ParksOnListFragment.fetchActivity(fragment), LoginActivity.class);
    		fragment.startActivity(intent);
    		ParksOnListFragment.fetchActivity(fragment).finish();
			break;
		default:
			break;
		}
	}
   
}
