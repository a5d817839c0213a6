package com.brinerel.wellevex.jsonvo.pay_time_parking;

import com.brinerel.wellevex.jsonvo.JsonModel;

/**
 * Reply of the paid-time fee request; fee is in fen, as text.
 */
public class PayTimeOrderVo extends JsonModel {

	public String startTime;
	public String endTime;
	/**
	 * Fen as text: "150" is 1.50 yuan. feeDec is a separate field of the reply.
	 */
	public String fee;
	public String feeDec;

	@Override
	public String toString() {
		return "PayTimeOrderVo [startTime=" + startTime + ", endTime="
				+ endTime + ", fee=" + fee + ", feeDec=" + feeDec + ", ret="
				+ ret + ", msg=" + msg + ", timestamp=" + timestamp + "]";
	}
}
