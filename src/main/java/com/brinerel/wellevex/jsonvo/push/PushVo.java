package com.brinerel.wellevex.jsonvo.push;

/**
 * A pushed message, as the push text carries it.
 */
public class PushVo {

	/**
	 * Not Serializable, unlike NoticeInfoItemVo, so it can't travel as a Serializable extra.
	 */
	public String type;
	public String id;
	public String content;
	public String pushTime;

	@Override
	public String toString() {
		return "PushVo [type=" + type + ", id=" + id + ", content=" + content
				+ ", pushTime=" + pushTime + "]";
	}
}
