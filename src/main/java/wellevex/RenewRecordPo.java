package wellevex;

import java.io.Serializable;

/**
 * Renew record data object
 * 
 */
public final class RenewRecordPo implements Serializable {

	/**
	 * 充值记录编号
	 */
	private String id;
	/**
	 * 停车场编号
	 */
	private String parkingId;
	/**
	 * 停车场名称
	 */
	private String parkingName;
	/**
	 * 泊位编号
	 */
	private String berthNo;
	/**
	 * 车牌号
	 */
	private String license;
	/**
	 * 申请时间
	 */
	private int applyTime;
	/**
	 * 充值起始时间
	 */
	private String startTime;
	/**
	 * 充值结束时间
	 */
	private String endTime;
	/**
	 * 充值金额
	 */
	private int fee;
	
	/**
	 * Has no doc comment and, like the rest, is only read through its getter and toString.
	 */
	private int restTime;
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the parkingId
	 */
	public String getParkingId() {
		return parkingId;
	}
	/**
	 * @param parkingId the parkingId to set
	 */
	public void setParkingId(String parkingId) {
		this.parkingId = parkingId;
	}
	/**
	 * @return the parkingName
	 */
	public String getParkingName() {
		return parkingName;
	}
	/**
	 * @param parkingName the parkingName to set
	 */
	public void setParkingName(String parkingName) {
		this.parkingName = parkingName;
	}
	/**
	 * @return the berthNo
	 */
	public String getBerthNo() {
		return berthNo;
	}
	/**
	 * @param berthNo the berthNo to set
	 */
	public void setBerthNo(String berthNo) {
		this.berthNo = berthNo;
	}
	/**
	 * @return the license
	 */
	public String getLicense() {
		return license;
	}
	/**
	 * @param license the license to set
	 */
	public void setLicense(String license) {
		this.license = license;
	}
	/**
	 * @param applyTime the applyTime to set
	 */
	public void setApplyTime(int applyTime) {
		this.applyTime = applyTime;
	}
	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	/**
	 * @param fee the fee to set
	 */
	public void setFee(int fee) {
		this.fee = fee;
	}
	
	public int getRestTime() {
		return restTime;
	}

	public void setRestTime(int restTime) {
		this.restTime = restTime;
	}
	
	@Override
	public String toString() {
		// The label printed is "SupportRenewRecorderPo", not the class name, so match on that
		// string when searching logs.
		return "SupportRenewRecorderPo [id=" + id + ", parkingId=" + parkingId
				+ ", parkingName=" + parkingName + ", berthNo=" + berthNo
				+ ", license=" + license + ", applyTime=" + applyTime
				+ ", startTime=" + startTime + ", endTime=" + endTime
				+ ", fee=" + fee + ", restTime=" + restTime + "]";
	}
}
