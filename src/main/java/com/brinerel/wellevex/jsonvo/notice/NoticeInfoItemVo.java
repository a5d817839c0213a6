/*
 * Holds one notice as the server sends it, with every field as text; it is Serializable so a whole
 * notice can be passed on, and toString prints all five fields.
 */
package com.brinerel.wellevex.jsonvo.notice;

import java.io.Serializable;

/**
 * One notice; type is numeric text (0, 1, 2, 10).
 */
public class NoticeInfoItemVo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String type;
	public String title;
	public String content;
	public String time;

	@Override
	public String toString() {
		return "NoticeInfoItemVo [id=" + id + ", type=" + type + ", title="
				+ title + ", content=" + content + ", time=" + time + "]";
	}
}
