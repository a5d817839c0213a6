/*
 * Plain data holder for a user's wallet: login identity, whether an electronic account is open
 * with its id and balance, whether tags are open, and the tag list. toString prints every field.
 */
package wellevex;

import java.util.ArrayList;

/**
 * 我的钱包PO
 *
 */
public final class MyWalletPo {

	public String toString() {
		return "MyWalletPo [userId=" + userId + ", userLoginName="
				+ userLoginName + ", isOpenEle=" + isOpenEle + ", eleAccountId="
				+ eleAccountId + ", eleBalance=" + eleBalance + ", isOpenTag="
				+ isOpenTag + ", tags=" + tags + "]";
	}

	/**
	 * 用户ID
	 */
	public int userId;
	public String userLoginName;
	/**
	 * 是否开通电子钱包
	 */
	public int isOpenEle;
	/**
	 * 电子账户ID
	 */
	public String eleAccountId;
	/**
	 * 电子账户余额
	 */
	public int eleBalance;
	/**
	 * 是否开通标签
	 */
	public int isOpenTag;
	/**
	 * 标签列表
	 */
	public ArrayList tags = new ArrayList();

}
