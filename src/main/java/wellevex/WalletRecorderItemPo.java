/*
 * Serializable list entry for one wallet record, built by WalletRecordLogic.fillRecords from the
 * server response. The id has only a setter here and is read only through toString.
 */
package wellevex;

import java.io.Serializable;

public final class WalletRecorderItemPo implements Serializable{

	private String id;
	/**
	 * -1 stands for no record type, because fillRecords sets the type only when the response value
	 * is non-empty.
	 */
	private int recordType = -1;
	private int money;
	private String description;
	private String createTime;
	
	public void setId(String id){
		this.id = id;
	}
	
	public int getRecordType() {
		return recordType;
	}
	


	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}
	
	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public String getCreateTime() {
		return createTime;
	}


	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}


	public String toString() {
		return "WalletRecorderItemPo [id=" + id + ", recordType=" + recordType
				+ ", money=" + money + ", description=" + description
				+ ", createTime=" + createTime + "]";
	}
	
	
	
	
}
