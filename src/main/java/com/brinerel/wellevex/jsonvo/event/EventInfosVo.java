/*
 * Page of events with total and current count strings plus the event array; toString prints it
 * under the label EventStatusListModel and includes the inherited ret, msg and timestamp.
 */
package com.brinerel.wellevex.jsonvo.event;

import com.brinerel.wellevex.jsonvo.JsonModel;

import java.util.Arrays;

public class EventInfosVo extends JsonModel {

	public String total;
	public String currentCount;
	public EventInfoItemVo[] events;//当前页面上事件信息
	
	@Override
	public String toString() {
		return "EventStatusListModel [total=" + total + ", currentCount="
				+ currentCount + ", events=" + Arrays.toString(events)
				+ ", ret=" + ret + ", msg=" + msg + ", timestamp=" + timestamp
				+ "]";
	}
	
}
