/*
 * Background thread that fetches one page of parkings for the fragment's current query and page,
 * stores the result on the fragment, and reports to the fragment's handler by message code. When
 * isRefresh is true it posts 5 on success and 6 on failure; otherwise it posts 3, 4, or 7 for a
 * null list. A ret of -13 posts 8 in either mode.
 */
package wellevex;

import com.brinerel.wellevex.business.park.ui.ParksOnListFragment;
import com.brinerel.wellevex.jsonvo.park.ParkingInfosVo;

public final class ParksOnListLoadThread extends Thread {

    final ParksOnListFragment fragment;

    private final boolean isRefresh;

    public ParksOnListLoadThread(ParksOnListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    /**
     * The fetch runs off the main thread, and every UI change is left to ParksOnListHandler
     * through these codes.
     */
    public final void run() {
        ParksOnListFragment.getLoader(fragment);
        ParkingInfosVo infos = ParkingListLogic.fetchParkingInfos(ParksOnListFragment.getQuery(fragment), ParksOnListFragment.getPage(fragment));
        if (infos != null) {
	        if (infos.ret == 0) {
				// The result is stored before the message is sent, so the handler reads the new
				// infos when it runs.
				ParksOnListFragment.setParkingInfos(fragment, infos);
				//刷新数据
				if(isRefresh)
					fragment.handler.sendEmptyMessage(5);
				//加载数据
				else{
					// Only a null parkings list selects code 7; an empty non-null list goes to
					// code 3.
					if(ParksOnListFragment.getParkingInfos(fragment).parkings == null)
						fragment.handler.sendEmptyMessage(7);//请求为空
					else
						fragment.handler.sendEmptyMessage(3);
				}
	        } else {
	        	// ret -13 posts 8 and returns, whatever isRefresh is.
	        	if(infos.ret == -13){
	        		fragment.handler.sendEmptyMessage(8);
	            	return;
	            }
				else if (isRefresh)
					fragment.handler.sendEmptyMessage(6);
				else
					fragment.handler.sendEmptyMessage(4);
	        }
        } else if (infos == null) {
			// A null response counts as a failure, the same as a nonzero ret other than -13.
			if(isRefresh)
				fragment.handler.sendEmptyMessage(6);
			else
				fragment.handler.sendEmptyMessage(4);
        }
    }
}
