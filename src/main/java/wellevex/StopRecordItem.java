/*
 * Serializable holder for one parking record as display-ready strings. StopRecordLogic fills it,
 * with the fee already formatted in yuan and the stop and pay types already turned into names.
 * StopRecordAdapter and the detail dialog read it.
 */
package wellevex;

/**
 * 每一个停车记录。
 */
public final class StopRecordItem extends SerializableBase{
	private String parking; // 停车场。
	private String berth; // 泊位。
	/**
	 * Arrive and leave must be in yyyy-MM-dd HH:mm:ss form for the adapter to compute a duration.
	 */
	private String arrive; // 到达。
	private String leave; // 离开。
	private String fee; // 费用。
	private String stopType; // 停车类型。
	private String payType; // 支付类型。
	public void setParking(String parking) {
		this.parking = parking;
	}
	public String getParking() {
		return parking;
	}
	public void setBerth(String berth) {
		this.berth = berth;
	}
	public String getBerth() {
		return berth;
	}
	public void setArrive(String arrive) {
		this.arrive = arrive;
	}
	public String getArrive() {
		return arrive;
	}
	public void setLeave(String leave) {
		this.leave = leave;
	}
	public String getLeave() {
		return leave;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public String getFee() {
		return fee;
	}
	public void setStopType(String stopType) {
		this.stopType = stopType;
	}
	public String getStopType() {
		return stopType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getPayType() {
		return payType;
	}
	@Override
	public String toString() {
		// The text label uses the name StopRecordInfoItemPo rather than this class's name.
		return "StopRecordInfoItemPo [parking=" + parking + ", berth=" + berth + ", arrive=" + arrive + ", leave=" + leave + ", fee=" + fee + ", stopType=" + stopType + ", payType=" + payType + "]";
	}
	
}
