/*
 * Page of wallet records with total and current count strings; toString prints only the records
 * array, not the counts.
 */
package com.brinerel.wellevex.jsonvo.my_wallet;

import com.brinerel.wellevex.jsonvo.JsonModel;

import java.util.Arrays;

public class WalletRecorderInfosVo extends JsonModel{
    
	public String total;//总数
	public String currentCount;//当前数量
	public WalletRecorderItemVo[] records;//钱包账户列表
	
	
	@Override
	public String toString() {
		return "WalletRecorderInfosVo [records=" + Arrays.toString(records)
				+ "]";
	} 
	
	
}
