/*
 * Holds one page of notices on top of the base reply fields ret, msg and timestamp; toString
 * prints the counts, each notice through its own toString, and then the base fields.
 */
package com.brinerel.wellevex.jsonvo.notice;

import com.brinerel.wellevex.jsonvo.JsonModel;

import java.util.Arrays;

/**
 * One page of notices. Counts are held as Strings.
 */
public class NoticeInfosVo extends JsonModel {

	public String total;
	public String currentCount;
	public NoticeInfoItemVo[] announcements;

	@Override
	public String toString() {
		return "NoticeInfosVo [total=" + total + ", currentCount="
				+ currentCount + ", announcements=" + Arrays.toString(announcements)
				+ ", ret=" + ret + ", msg=" + msg + ", timestamp=" + timestamp
				+ "]";
	}
}
