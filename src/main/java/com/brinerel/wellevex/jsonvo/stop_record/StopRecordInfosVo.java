/*
 * Holds one page of stop records on top of the base reply fields; toString prints the text counts,
 * each record through its own toString, and then ret, msg and timestamp.
 */
package com.brinerel.wellevex.jsonvo.stop_record;

import com.brinerel.wellevex.jsonvo.JsonModel;

import java.util.Arrays;

/**
 * One page of stop records. Counts are held as Strings.
 */
public class StopRecordInfosVo extends JsonModel {

	public String total;
	public String currentCount;
	public StopRecordInfoItemVo[] records;

	@Override
	public String toString() {
		return "StopRecordInfosVo [total=" + total + ", currentCount="
				+ currentCount + ", records=" + Arrays.toString(records)
				+ ", ret=" + ret + ", msg=" + msg + ", timestamp=" + timestamp
				+ "]";
	}
}
