package wellevex;

import java.io.Serializable;

/**
 * push message data object
 * 
 */
public final class PushMessagePo implements Serializable {

	/**
	 * 消息类型
	 */
	private String type;
	/**
	 * 消息编号
	 */
	private String id;
	/**
	 * 消息内容
	 */
	private String content;
	/**
	 * 消息产生时间
	 */
	private String pushTime;
	/**
	 * 是否已读
	 */
	private boolean read;
	
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the typeName
	 */
	public String getTypeName() {
		// Throws NullPointerException if type was never set. Any code other than "0" or "1" maps
		// to "未知".
		if (type.equals("0")) {
			return "交通公告";
		} else if (type.equals("1")) {
			return "交通事件";
		}
		return "未知";
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the pushTime
	 */
	public String getPushTime() {
		return pushTime;
	}

	/**
	 * @param pushTime the pushTime to set
	 */
	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}
	
	/**
	 * @return the read
	 */
	public boolean isRead() {
		return read;
	}

	/**
	 * @param read the read to set
	 */
	public void setRead(boolean read) {
		this.read = read;
	}

	@Override
	public String toString() {
		// The label printed is "PushPo" and the read flag appears as "isRead".
		return "PushPo [type=" + type + ", id=" + id + ", content=" + content
				+ ", pushTime=" + pushTime + ", isRead=" + read + "]";
	}
}
