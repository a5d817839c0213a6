/*
 * One tag account with plate number, tag id and balance as strings; toString leaves out the
 * inherited reply fields.
 */
package com.brinerel.wellevex.jsonvo.my_wallet;

import com.brinerel.wellevex.jsonvo.JsonModel;

public class TagVo extends JsonModel{

	public String license;//车牌号
	public String tagSN;//标签id
	public String tagBalance;//标签余额
	
	
	
	@Override
	public String toString() {
		return "TagVo [license=" + license + ", tagSN=" + tagSN
				+ ", tagBalance=" + tagBalance + "]";
	}
	
	
	
}
