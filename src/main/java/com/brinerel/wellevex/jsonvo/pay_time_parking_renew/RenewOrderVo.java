package com.brinerel.wellevex.jsonvo.pay_time_parking_renew;

import com.brinerel.wellevex.jsonvo.JsonModel;

/**
 * Reply of the renew fee request; fee is in fen, as text.
 */
public class RenewOrderVo extends JsonModel {

	public String startTime;
	public String endTime;
	/**
	 * Fen as text, as in PayTimeOrderVo: "300" is 3.00 yuan; parse it before any sum.
	 */
	public String fee;

	@Override
	public String toString() {
		return "RenewOrderVo [startTime=" + startTime + ", endTime=" + endTime
				+ ", fee=" + fee + ", ret=" + ret + ", msg=" + msg
				+ ", timestamp=" + timestamp + "]";
	}
}
