/*
 * Reply to a car edit, returning a record id with the inherited code, message and timestamp.
 */
package com.brinerel.wellevex.jsonvo.myCar;

import com.brinerel.wellevex.jsonvo.JsonModel;

public class ModifyCarInfoRetVo extends JsonModel{
	
	public String id;

	@Override
	public String toString() {
		return "ModifyCarInfoRetVo [id=" + id + ", ret=" + ret + ", msg="
				+ msg + ", timestamp=" + timestamp + "]";
	}
	
	
}
