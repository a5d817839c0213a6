/*
 * Reply carrying the longest allowed booking time as a string, alongside the shared reply fields.
 */
package com.brinerel.wellevex.jsonvo.book;

import com.brinerel.wellevex.jsonvo.JsonModel;

public class LimitTimeVo extends JsonModel{
	public String 	maxTimeLimit;//最长预约时间

	@Override
	public String toString() {
		return "LimitTimeVo [maxTimeLimit=" + maxTimeLimit + "]";
	}
	
	
}
