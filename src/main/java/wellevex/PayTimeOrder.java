/*
 * Plain data holder for a time-limited parking order: fee, parking name and ID, berth, start and
 * end times, and fee description, with a toString that lists every field.
 */
package wellevex;

/**
 * <p>
 * * 限时停车详情model
 * 
 */
public final class PayTimeOrder {
	public int fee;
	public String parkingName;
	public String parkingId;
	public String berth;
	public String startTime;
	public String endTime;
	public String feeDec;

	
	@Override
	public final String toString() {
		return "PayTimeOrderPo [fee=" + fee + ", parkingName=" + parkingName
				+ ", parkingId=" + parkingId + ", berth=" + berth
				+ ", startTime=" + startTime + ", endTime=" + endTime
				+ ", feeDec=" + feeDec + "]";
	}
}
