/*
 * Booking reply holding order number, payment mode, fee and two description strings on top of the
 * shared reply fields; toString prints only the booking fields.
 */
package com.brinerel.wellevex.jsonvo.book;

import com.brinerel.wellevex.jsonvo.JsonModel;

public class BookVo extends JsonModel{

	public String orderNo;//订单号 订单标题
	/**
	 * Payment mode is a string, so the codes listed here are compared as text, e.g. "2" rather
	 * than 2.
	 */
	public String payMode;//支付方式  1：金额支付2：微信支付3：支付宝 -1：透传支付方式错误
	public String bookFee;//预定费用
	public String feeDec;//注释
	public String orderDec;//注释
	
	

	
	@Override
	public String toString() {
		return "BookVo [orderNo=" + orderNo + ", payMode=" + payMode
				+ ", bookFee=" + bookFee + ", feeDec=" + feeDec + ", orderDec="
				+ orderDec + "]";
	}
	
	
	
}
