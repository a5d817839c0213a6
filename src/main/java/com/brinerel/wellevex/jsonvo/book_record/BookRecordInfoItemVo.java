package com.brinerel.wellevex.jsonvo.book_record;

/**
 * One booking order in a paged list; it does not extend JsonModel.
 */
public class BookRecordInfoItemVo {
	
	public String id;
	public String orderNo;//订单号
	public String parkingName;//停车场名称
	public String berthNo;//停车场编号
	public String createTime;//预订时间
	public String bookTime;//预订时长
	/**
	 * Status codes 0 to 6 arrive as strings; 2, 3 and 5 are different kinds of cancellation.
	 */
	public String status;//订单状态 0：未使用 1：使用中  2：预订无效手动取消 3：预定时间超过下单时长自动取消 4：已完成 5：取消 6：正在取消中
	public String licenseNumber;//车牌号
	public String phone;//手机号码
	public String bookFee;//订单费用
	/**
	 * Uses the same pay codes as payMode in BookVo and FeeVo.
	 */
	public String feePayType;//费用支付类型 1：金额支付2：微信支付3：支付宝 -1：透传支付方式错误
	
	
	
	@Override
	public String toString() {
		// Includes phone and licenseNumber, so logging this prints them.
		return "BookRecordInfoItemVo [id=" + id + ", orderNo=" + orderNo
				+ ", parkingName=" + parkingName + ", berthNo=" + berthNo
				+ ", createTime=" + createTime + ", bookTime=" + bookTime
				+ ", status=" + status + ", licenseNumber=" + licenseNumber
				+ ", phone=" + phone + ", bookFee=" + bookFee
				+ ", feePayType=" + feePayType + "]";
	}
	
	

}
