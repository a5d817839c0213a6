/*
 * Reply to publishing a complaint or advice, returning an id with the shared reply fields.
 */
package com.brinerel.wellevex.jsonvo.compaint_advice;

import com.brinerel.wellevex.jsonvo.JsonModel;

public class ComplaintAndAdviceReleaseRetVo extends JsonModel{
	 public String id;

	@Override
	public String toString() {
		return "ComplaintAndAdviceReleaseRetVo [id=" + id + "]";
	}
	 
	
}
