package com.brinerel.wellevex.jsonvo.stop_record;

import java.io.Serializable;

/**
 * One stop: times as "yyyy-MM-dd HH:mm:ss", fee in fen, types as numeric text.
 */
public class StopRecordInfoItemVo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String parking;
	public String berth;
	/**
	 * arrive and leave share the fixed-width "yyyy-MM-dd HH:mm:ss" format, so they also sort
	 * correctly as plain text.
	 */
	public String arrive;
	public String leave;
	public String fee;
	public String stopType;
	public String payType;

	@Override
	public String toString() {
		return "StopRecordInfoItemVo [parking=" + parking + ", berth=" + berth
				+ ", arrive=" + arrive + ", leave=" + leave + ", fee=" + fee
				+ ", stopType=" + stopType + ", payType=" + payType + "]";
	}
}
