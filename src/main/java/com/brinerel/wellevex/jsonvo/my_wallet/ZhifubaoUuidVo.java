/*
 * Reply pairing a uuid with a user id, mobile number and login name; toString prints these under
 * the label ZhifubaoUuid.
 */
package com.brinerel.wellevex.jsonvo.my_wallet;

import com.brinerel.wellevex.jsonvo.JsonModel;

public class ZhifubaoUuidVo extends JsonModel{

	public String uuid;
	public String userId;
	public String mobile;
	public String userLoginName;
	@Override
	public String toString() {
		return "ZhifubaoUuid [uuid=" + uuid + ", userId=" + userId
				+ ", mobile=" + mobile + ", userLoginName=" + userLoginName
				+ "]";
	}
	
	
}
