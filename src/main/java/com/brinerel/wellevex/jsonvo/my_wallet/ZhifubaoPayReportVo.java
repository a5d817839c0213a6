/*
 * Payment report reply holding a uuid, a success flag string and a wallet balance, plus the
 * inherited reply fields.
 */
package com.brinerel.wellevex.jsonvo.my_wallet;

import com.brinerel.wellevex.jsonvo.JsonModel;

public class ZhifubaoPayReportVo extends JsonModel{

	public String uuid;
	public String isSuccess;
	public String walletBalance;
	@Override
	public String toString() {
		return "ZhifubaoPayReportVo [uuid=" + uuid + ", isSuccess=" + isSuccess
				+ ", walletBalance=" + walletBalance + "]";
	}
	
	
}
