/*
 * Fee-query reply with payment mode, booking fee and fee note plus the inherited reply fields;
 * toString labels it QueryFeeVo and leaves out the inherited fields.
 */
package com.brinerel.wellevex.jsonvo.book;

import com.brinerel.wellevex.jsonvo.JsonModel;

public class FeeVo extends JsonModel{
	
	public String payMode;//支付方式 1：金额支付2：微信支付3：支付宝 -1：透传支付方式错误
	public String bookFee;//预定费用
	public String feeDec;//费用说明
	
	
	@Override
	public String toString() {
		return "QueryFeeVo [payMode=" + payMode + ", bookFee=" + bookFee
				+ ", feeDec=" + feeDec + "]";
	}
	
}
