/*
 * Plain data holder for one tag: plate, serial number and balance, with a toString that labels the
 * serial as tagSN.
 */
package wellevex;

public final class TagPo {
	/**
	 * 车牌照
	 */
	public String license;
	/**
	 * 标签编号
	 */
	public String tagSerialNumber;
	/**
	 * 标签余额
	 */
	public int tagBalance;

	public String toString() {
		return "TagPo [license=" + license + ", tagSN=" + tagSerialNumber
				+ ", tagBalance=" + tagBalance + "]";
	}
}
