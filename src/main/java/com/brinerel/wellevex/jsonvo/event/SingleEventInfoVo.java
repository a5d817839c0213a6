/*
 * Reply wrapping one EventInfoItemVo, whose own toString supplies the nested text.
 */
package com.brinerel.wellevex.jsonvo.event;

import com.brinerel.wellevex.jsonvo.JsonModel;

public class SingleEventInfoVo extends JsonModel{
	
	public EventInfoItemVo event;

	@Override
	public String toString() {
		return "SingleEventInfoVo [event=" + event + "]";
	}
	
	

}
