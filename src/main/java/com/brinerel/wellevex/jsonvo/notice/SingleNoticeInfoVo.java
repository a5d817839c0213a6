/*
 * Wraps a single notice in the base reply; toString prints the notice through its own toString,
 * then ret, msg and timestamp.
 */
package com.brinerel.wellevex.jsonvo.notice;

import com.brinerel.wellevex.jsonvo.JsonModel;

/**
 * Reply of the single-notice request.
 */
public class SingleNoticeInfoVo extends JsonModel {

	public NoticeInfoItemVo announcement;

	@Override
	public String toString() {
		return "SingleNoticeInfoVo [announcement=" + announcement + ", ret="
				+ ret + ", msg=" + msg + ", timestamp=" + timestamp + "]";
	}
}
