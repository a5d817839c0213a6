/*
 * Turns the message codes posted by the event load, photo and delete threads into screen changes
 * on the events activity, on the thread whose looper this handler was built on. Codes 70, 71, 72,
 * 75 and 76 come from list loading, 74 from photo loading, 77 from an expired token, and 78 to 81
 * from deleting. The load thread stores the event data on the activity before posting, so 71 and
 * 72 read it here and add it to the rows in the adapter helper.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.myevent.ui.MyEventsActivity;
import com.brinerel.wellevex.business.user.ui.LoginActivity;

public final class MyEventsHandler extends Handler {
    final MyEventsActivity activity;
    
    public MyEventsHandler(MyEventsActivity activity) {
        this.activity = activity ;
    }

    @Override
    public final void handleMessage(Message message) {
		switch(message.what) {
			case 78:
				// Delete outcomes 78, 80 and 81 only dismiss the progress display and show a
				// toast; the list stays as it is.
				MyEventsActivity.dismissProgress(activity);
				ToastUtil.show(MyEventsActivity.getContext(activity), "删除事件失败");
				break;

			// 79 carries the deleted item, removed here before the refresh picks list or empty
			// state.
			case 79:
				MyEventsActivity.dismissProgress(activity);
				// Removal goes by equality against the object found by the delete thread, which is
				// null when no row had the id.
				MyEventsActivity.getAdapterHelper(activity).getItems().remove(message.obj);
				MyEventsActivity.getAdapter(activity).notifyDataSetChanged();
				if(MyEventsActivity.getAdapterHelper(activity).getItems().size() > 0) {
					MyEventsActivity.showState(activity, "eventList");
				} else {
					MyEventsActivity.showState(activity, "emptyData");
				}
				ToastUtil.show(MyEventsActivity.getContext(activity), "删除事件成功");
				break;

			case 80:
				MyEventsActivity.dismissProgress(activity);
				ToastUtil.show(MyEventsActivity.getContext(activity), "事件不存在");
				break;

			case 81:
				MyEventsActivity.dismissProgress(activity);
				ToastUtil.show(MyEventsActivity.getContext(activity), "该事件已通过审核，不支持删除");
				break;

			case 77:
				// An expired token sends the user to login and finishes this screen, so the events
				// screen does not stay behind it.
				ToastUtil.show(MyEventsActivity.getContext(activity), "token失效，请重新登录");
				Intent intent = new Intent(MyEventsActivity.getContext(activity), LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;

			case 70:
				// A failed first load with the network up shows the list with pull-to-load turned
				// off; with no network it shows the network error state.
				if(MyEventsActivity.isNetworkAvailable(activity)){
					if(MyEventsActivity.getLoadMoreController(activity) != null) {
						MyEventsActivity.getLoadMoreController(activity).setPullLoadEnable(false);
					}
					MyEventsActivity.showState(activity, "eventList");
					break;
				}
				else{
					MyEventsActivity.showState(activity, "netError");
					break;
				}

			case 71:
				// A first page replaces all rows: the helper is reset before the new events are
				// added.
				MyEventsActivity.getAdapterHelper(activity).reset();
				if(MyEventsActivity.getEventInfos(activity).events != null)
					MyEventsActivity.getEventConverter(activity).addEvents(MyEventsActivity.getAdapterHelper(activity), MyEventsActivity.getEventInfos(activity));
				MyEventsActivity.getAdapter(activity).notifyDataSetChanged();
				// The load-more footer goes once the rows reach the total; with 20 rows of 35 the
				// footer is kept or added, with 35 of 35 it is removed, and the footer count check
				// keeps a second one from being added.
				if(MyEventsActivity.getAdapterHelper(activity).getItems().size() >= MyEventsActivity.getAdapterHelper(activity).getTotalCount())
					MyEventsActivity.getListView(activity).removeLoadMoreFooter();
				else
				if(MyEventsActivity.getListView(activity).getFooterViewsCount() == 0)
					MyEventsActivity.getListView(activity).addLoadMoreFooter();
				MyEventsActivity.showState(activity, "eventList");
				// Pull-to-load is turned back on only when the network is up and the controller
				// exists.
				if(MyEventsActivity.isNetworkAvailable(activity) && MyEventsActivity.getLoadMoreController(activity) != null)
				{
					MyEventsActivity.getLoadMoreController(activity).setPullLoadEnable(true);
				}
				// Photos load only when the storage card is available; otherwise a toast says
				// images are not supported for now.
				if(FileUtil.isSdCardAvailable()) {
					MyEventsActivity.loadEventPhotos(activity);
					break;
				} else {
					ToastUtil.show(activity, "存储卡已拔出，暂不支持图像功能");
					break;
				}

			case 75:
				// An empty first page shows the list state with loading turned off when online,
				// and the empty state when offline.
				if(MyEventsActivity.isNetworkAvailable(activity)){
					if(MyEventsActivity.getLoadMoreController(activity) != null) {
						MyEventsActivity.getLoadMoreController(activity).setPullLoadEnable(false);
					}
					MyEventsActivity.showState(activity, "eventList");
					break;
				}
				else{
					MyEventsActivity.showState(activity, "emptyData");
					break;
				}

			case 72:
				// Load-more appends to the existing rows without a reset, then applies the same
				// footer rule as 71.
				if(MyEventsActivity.getEventInfos(activity).events != null)
					MyEventsActivity.getEventConverter(activity).addEvents(MyEventsActivity.getAdapterHelper(activity), MyEventsActivity.getEventInfos(activity));
				MyEventsActivity.getAdapter(activity).notifyDataSetChanged();
				if(MyEventsActivity.getAdapterHelper(activity).getItems().size() >= MyEventsActivity.getAdapterHelper(activity).getTotalCount())
					MyEventsActivity.getListView(activity).removeLoadMoreFooter();
				else
				if(MyEventsActivity.getListView(activity).getFooterViewsCount() == 0)
					MyEventsActivity.getListView(activity).addLoadMoreFooter();
				MyEventsActivity.showState(activity, "eventList");
				if(FileUtil.isSdCardAvailable()) {
					MyEventsActivity.loadEventPhotos(activity);
				} else {
					ToastUtil.show(activity, "存储卡已拔出，暂不支持图像功能");
				}
				// The load-more spinner stops after a page arrives; 76 does the same when there is
				// nothing more or the request failed.
				if(MyEventsActivity.getLoadMoreController(activity) != null) {
					MyEventsActivity.getLoadMoreController(activity).stopLoadMore();
				}
				break;

			case 76:
				MyEventsActivity.showState(activity, "noMoreData");
				if(MyEventsActivity.getLoadMoreController(activity) != null) {
					MyEventsActivity.getLoadMoreController(activity).stopLoadMore();
				}
				break;

			case 74:
				// A finished photo download only redraws the rows, which read the new bitmaps from
				// their items.
				MyEventsActivity.getAdapter(activity).notifyDataSetChanged();
				break;
		}
    }  
}
