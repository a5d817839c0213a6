package com.brinerel.wellevex.jsonvo.pay_time_parking_renew;

import com.brinerel.wellevex.jsonvo.JsonModel;

/**
 * Reply of the query for the user's paid parking time that is not over yet.
 */
public class SupportRenewRecordVo extends JsonModel {

	/**
	 * These items hold fee and applyTime as ints, unlike the other fee replies, which hold text.
	 */
	public SupportRenewRecordItemVo[] records;
}
