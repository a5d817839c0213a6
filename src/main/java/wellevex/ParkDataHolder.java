/*
 * Holds one park result set and its paging counters; clear resets the counters to zero and empties
 * the list.
 */
package wellevex;

import java.util.ArrayList;

public final class ParkDataHolder {
	public int totalRecord = 0;
	public int currentCount = 0;
	public int timestamp = 0;
	public ArrayList parkings = new ArrayList();

	public final void clear() {
		this.totalRecord = 0;
		this.currentCount = 0;
		this.timestamp = 0;
		this.parkings.clear();
	}
}
