/*
 * Holds one page of car parks with the base reply fields; unlike the notice and stop-record pages,
 * its two counts are ints. toString prints every car park through Arrays.toString.
 */
package com.brinerel.wellevex.jsonvo.park;

import com.brinerel.wellevex.jsonvo.JsonModel;

import java.util.Arrays;

/**
 * One page of car parks with their live berth counts.
 */
public class ParkingInfosVo extends JsonModel {

	public int currentCount;
	public int totalRecord;
	public ParkingItemVo[] parkings;

	@Override
	public String toString() {
		return "ParkingInfosVo [currentCount=" + currentCount + ", totalRecord="
				+ totalRecord + ", parkings=" + Arrays.toString(parkings)
				+ ", ret=" + ret + ", msg=" + msg + ", timestamp=" + timestamp
				+ "]";
	}
}
