/*
 * Reply to issuing an event, carrying eventId alongside the inherited code, message and timestamp,
 * all printed by toString.
 */
package com.brinerel.wellevex.jsonvo.event;

import com.brinerel.wellevex.jsonvo.JsonModel;

public class EventIssueRetVo extends JsonModel{
	
	public String eventId;

	@Override
	public String toString() {
		return "EventIssueRetModel [eventID=" + eventId + ", ret=" + ret
				+ ", msg=" + msg + ", timestamp=" + timestamp + "]";
	}

}
