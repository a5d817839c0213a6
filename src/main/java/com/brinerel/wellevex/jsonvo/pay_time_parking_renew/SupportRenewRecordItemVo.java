package com.brinerel.wellevex.jsonvo.pay_time_parking_renew;

/**
 * One paid parking time that is not over yet: applyTime in minutes, fee in fen, restTime the
 * seconds left.
 */
public class SupportRenewRecordItemVo {

	public String id;
	public String parkingId;
	public String parkingName;
	public String berthNo;
	public String license;
	public int applyTime;
	public String startTime;
	public String endTime;
	public int fee;
	/**
	 * Seconds, while applyTime is minutes: 90 minutes applied gives applyTime 90 and restTime at
	 * most 5400.
	 */
	public int restTime;
}
