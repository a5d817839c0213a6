/*
 * Wallet summary: user identity, electronic wallet state, id and balance, tag wallet state and an
 * array of per-plate TagVo accounts. Status flags and balances are kept as strings.
 */
package com.brinerel.wellevex.jsonvo.my_wallet;

import com.brinerel.wellevex.jsonvo.JsonModel;

import java.util.Arrays;

public class MyWalletVo extends JsonModel{

	public String userId;//用户id
	public String userLoginName;//用户登陆名
	public String isOpenEle;//是否开通电子钱包 0：未开通 1：已开通 2：停用
	public String eleAccountId;//电子钱包id
	public String eleBalance;//电子钱包余额
	public String isOpenTag;//标签钱包状态	 0：未开通 1：已开通 2：已冻结
	/**
	 * TagVo also extends JsonModel, so each nested entry has its own ret, msg and timestamp
	 * fields.
	 */
	public TagVo[] tags;//标签账户
	@Override
	public String toString() {
		return "MyWalletVo [userId=" + userId + ", userLoginName="
				+ userLoginName + ", isOpenEle=" + isOpenEle
				+ ", eleAccountId=" + eleAccountId + ", eleBalance="
				+ eleBalance + ", isOpenTag=" + isOpenTag + ", tags="
				+ Arrays.toString(tags) + "]";
	}
	
	
	
	
	
	
	
	
	
}
