/*
 * Fetches nearby parks for ParkingMarkerLogic's search request off the main thread, stores a
 * successful response on the owner and posts a code to its handler. Code 3 means success, 5 no
 * parks, 6 an expired token and 4 no response. Any other non-zero ret posts nothing.
 */
package wellevex;

import com.brinerel.wellevex.jsonvo.park.ParkingInfosVo;

final class SearchTask extends Thread {
	final ParkingMarkerLogic owner;

	SearchTask(ParkingMarkerLogic owner) {
		super();
		this.owner = owner;
	}

	public final void run() {
		ParkingInfosVo infos = ParkingListLogic.fetchParkingInfos(this.owner.searchRequest, 1);
		if(infos != null) {
			if(infos.ret == 0) {
				this.owner.parkingInfos = infos;
				this.owner.handler.sendEmptyMessage(3);
			}else if(infos.ret == -5012) {
				this.owner.handler.sendEmptyMessage(5);
			}else if(infos.ret == -5010) {
				this.owner.handler.sendEmptyMessage(5);
			}else if(infos.ret == -5011) {
				this.owner.handler.sendEmptyMessage(5);
			}else if(infos.ret == -13) {
				this.owner.handler.sendEmptyMessage(6);
			}
		}else if(infos == null) {
			this.owner.handler.sendEmptyMessage(4);
		}
	}
}
