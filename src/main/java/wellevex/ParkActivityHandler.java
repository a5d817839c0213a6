/*
 * Turns the codes that ParkLoadThread posts into ParkActivity list updates on the handler's
 * thread. Codes 3, 4, 7 and 8 answer a first load: data, network failure, an empty result, or a
 * token error. Codes 5 and 6 answer a load of more items: data or failure. Each branch updates the
 * holder, the list footer, the status view and the pull-to-refresh widget.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.park.ui.ParkActivity;
import com.brinerel.wellevex.business.user.ui.LoginActivity;

public final class ParkActivityHandler extends Handler {
    final ParkActivity activity;

    public ParkActivityHandler(ParkActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            // A first load or a refresh replaces the list: the holder is cleared before the new
            // page is appended. The pull widget is only told the refresh succeeded when one is in
            // progress.
            case 3: {
                ParkActivity.getDataHolder(this.activity).clear();
                ParkActivity.getLoader(this.activity);
                ParkingListLogic.fillParkingData(ParkActivity.getDataHolder(this.activity),
                        ParkActivity.getParkingInfos(this.activity));
                // The footer shows only while more records remain on the server. With totalRecord
                // 25 and 10 parks it is added if missing; at 25 or more it is removed.
                if (ParkActivity.getDataHolder(this.activity).parkings.size() >=
                        ParkActivity.getDataHolder(this.activity).totalRecord) {
                    ParkActivity.getListView(this.activity).removeFooter();
                } else if (ParkActivity.getListView(this.activity).getFooterViewsCount() == 0) {
                    ParkActivity.getListView(this.activity).addFooter();
                }

                ParkActivity.getAdapter(this.activity).notifyDataSetChanged();
                ParkActivity.showStatus(this.activity, "parkList");
                if ((ParkActivity.isRefreshing(this.activity)) && (ParkActivity.getPullLoadView(this.activity) != null)) {
                    ParkActivity.getPullLoadView(this.activity).onRefreshComplete(true);
                }
                break;
            }
            // During a pull refresh a failure keeps the existing list visible. On a plain first
            // load it switches to the network error view.
            case 4: {
                if (ParkActivity.isRefreshing(this.activity)) {
                    if (ParkActivity.getPullLoadView(this.activity) != null) {
                        ParkActivity.getPullLoadView(this.activity).onRefreshComplete(false);
                    }

                    ParkActivity.showStatus(this.activity, "parkList");
                } else {
                    ParkActivity.showStatus(this.activity, "netError");
                }
                break;
            }
            // Loading more appends to the holder without clearing it, so the previous pages stay.
            // The footer check then decides whether another page can follow.
            case 5: {
                ParkActivity.getLoader(this.activity);
                ParkingListLogic.fillParkingData(ParkActivity.getDataHolder(this.activity),
                        ParkActivity.getParkingInfos(this.activity));
                if (ParkActivity.getDataHolder(this.activity).parkings.size() <
                        ParkActivity.getDataHolder(this.activity).totalRecord) {
                    if (ParkActivity.getListView(this.activity).getFooterViewsCount() == 0) {
                        ParkActivity.getListView(this.activity).addFooter();
                    }
                } else {
                    ParkActivity.getListView(this.activity).removeFooter();
                }

                ParkActivity.showStatus(this.activity, "parkList");
                ParkActivity.getAdapter(this.activity).notifyDataSetChanged();
                if (ParkActivity.getPullLoadView(this.activity) != null) {
                    ParkActivity.getPullLoadView(this.activity).onLoadMoreComplete();
                }
                break;
            }
            // If loading more fails, the list keeps what it had and only the load-more indicator
            // is reset.
            case 6: {
                ParkActivity.showStatus(this.activity, "parkList");
                if (ParkActivity.getPullLoadView(this.activity) != null) {
                    ParkActivity.getPullLoadView(this.activity).onLoadMoreComplete();
                }
                break;
            }
            // A response with no park array empties the list. It shows the "empty" view unless a
            // pull refresh is running, which falls back to the list view.
            case 7: {
                ParkActivity.getDataHolder(this.activity).clear();
                ParkActivity.getAdapter(this.activity).notifyDataSetChanged();
                if (ParkActivity.isRefreshing(this.activity)) {
                    if (ParkActivity.getPullLoadView(this.activity) != null) {
                        ParkActivity.getPullLoadView(this.activity).onRefreshComplete(false);
                    }

                    ParkActivity.showStatus(this.activity, "parkList");
                } else {
                    ParkActivity.showStatus(this.activity, "empty");
                }
                break;
            }
            // A token error sends the user to LoginActivity and finishes this activity.
            case 8: {
                ToastUtil.showToast(ParkActivity.getHostContext(this.activity), "Token错误，请重新登录!");
                Intent intent = new Intent(ParkActivity.getHostContext(this.activity), LoginActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            }
        }
    }
}
