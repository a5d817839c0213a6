package com.brinerel.wellevex.jsonvo.compaint_advice;

/**
 * One complaint, suggestion or inquiry entry; it does not extend JsonModel.
 */
public class ComlaintAndAdviceInfoItemVo {

	public String id;//投诉、建议、咨询 id
	/**
	 * The value 1 means complaint here, but means inquiry in the second scheme, so read it with
	 * its context.
	 */
	public String type;//类型 1：投诉 2：建议和咨询数据库 0：建议 1：咨询
	/**
	 * Status codes arrive as strings.
	 */
	public String status;//处理状态	 1：未处理 2：已处理
	public String userName;//被反馈人
	public String realName;//反馈人
	public String adviceTimeStr;//时间
	public String content; //内容
	public String title;//标题
	public String dealPerson;// 处理人
	public String dealIdea;//处理意见
	public String imageUrl;//图片链接
	public String videoUrl;//视频链接
	
	
	
	@Override
	public String toString() {
		// Includes names and content, so logging this prints them.
		return "ComlaintAndAdviceInfoItemVo [id=" + id + ", type=" + type
				+ ", status=" + status + ", userName=" + userName
				+ ", realName=" + realName + ", adviceTimeStr=" + adviceTimeStr
				+ ", content=" + content + ", title=" + title
				+ ", dealPerson=" + dealPerson + ", dealIdea=" + dealIdea
				+ ", imageUrl=" + imageUrl + ", videoUrl=" + videoUrl + "]";
	}
	
	
}
