/*
 * Event entry holding id, type, address, content, time, user, image, audit flag and rejection
 * text, all strings; it implements Serializable, so instances can be written with Java
 * serialization.
 */
package com.brinerel.wellevex.jsonvo.event;

import java.io.Serializable;

public class EventInfoItemVo implements Serializable{

	/**
	 * Fixed version id, so serialized instances stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	public String id;
	public String type;
	public String address;
	public String content;
	public String time;
	public String user;
	public String img;
	
	public String auditFlag;//审核状态 默认为 1  0：未审核 1：通过  2：已拒绝
	public String auditText;//审核驳回理由
	
	@Override
	public String toString() {
		return "EventInfoItemVo [id=" + id + ", type=" + type + ", address="
				+ address + ", content=" + content + ", time=" + time
				+ ", user=" + user + ", img=" + img + ", auditFlag="
				+ auditFlag + ", auditText=" + auditText + "]";
	}
	
	
	
}
