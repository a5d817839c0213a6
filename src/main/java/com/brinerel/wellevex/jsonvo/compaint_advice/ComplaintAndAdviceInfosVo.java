/*
 * Page of complaint and advice entries, with total and current counts kept as strings, alongside
 * the shared reply fields.
 */
package com.brinerel.wellevex.jsonvo.compaint_advice;

import com.brinerel.wellevex.jsonvo.JsonModel;

import java.util.Arrays;

public class ComplaintAndAdviceInfosVo extends JsonModel{

	public ComlaintAndAdviceInfoItemVo[] complaintsAdvices;
	public String total;//总数
	public String currentCount;//当前数量
	/**
	 * This String timestamp hides the inherited int timestamp, so code using this class sees the
	 * String, and toString prints this one.
	 */
	public String timestamp;//更新时间戳
	
	
	@Override
	public String toString() {
		return "ComplaintAndAdviceInfosVo [complaintsAdvices="
				+ Arrays.toString(complaintsAdvices) + ", total=" + total
				+ ", currentCount=" + currentCount + ", timestamp=" + timestamp
				+ "]";
	}
	
}
