package com.brinerel.wellevex.jsonvo.my_wallet;

/**
 * One wallet record entry.
 */
public class WalletRecorderItemVo {

	public String id;//id 
	/**
	 * Record type codes 0 to 4 arrive as strings.
	 */
	public String recordType;//记录类型 0：绑定电子钱包 1：充值 2：消费 3：清空电子钱包 4：冻结标签钱包
	/**
	 * The amount is held as a String; parse it before use.
	 */
	public String money;//金额
	public String description;//描述
	public String createTime;//创建时间
	
	
	@Override
	public String toString() {
		return "WalletRecorderItemVo [id=" + id + ", recordType=" + recordType
				+ ", money=" + money + ", description=" + description
				+ ", createTime=" + createTime + "]";
	}

	
	
	
	
	
	
}
