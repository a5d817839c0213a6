/*
 * One page of booking records: total record and page counts plus an array of BookRecordInfoItemVo
 * entries; toString expands each entry through Arrays.toString, which prints "null" when the array
 * is absent.
 */
package com.brinerel.wellevex.jsonvo.book_record;

import com.brinerel.wellevex.jsonvo.JsonModel;

import java.util.Arrays;

public class BookRecordInfosVo extends JsonModel{
     
	public int  totalRecord;//总记录数
	public int  totalPage;//总页数
	public BookRecordInfoItemVo[] orderList;//用户预订信息
	
	
	@Override
	public String toString() {
		return "BookRecordInfosVo [totalRecord=" + totalRecord
				+ ", totalPage=" + totalPage + ", orderList="
				+ Arrays.toString(orderList) + "]";
	}
	
}
