/*
 * One vehicle record: plate, licence and owner identity numbers, device tag, appearance, audit
 * state and image links, all as strings. It does not extend the shared reply type and is carried
 * inside the array of CarInfosVo.
 */
package com.brinerel.wellevex.jsonvo.myCar;

public class CarInfoItemVo {

	public String id;
	public String license;//车牌号
	public String drivingId;//行驶证id
	public String owner;//姓名
	public String ownerId;//身份证号码
	public String engine;//车辆类型
	public String tagSn;//设备号
	public String color;//颜色
	public String displacement;//排量
	/**
	 * Audit codes arrive as strings, so a passed car has "1", not the number 1.
	 */
	public String auditFlag;//审核标志 0：未审 1：通过 2：已拒绝
	public String carSn;//车辆识别代码
	public String icon;//图片
	public String licenceIcon;//行驶证图片
	
	
	
	@Override
	public String toString() {
		return "CarInfoItemVo [id=" + id + ", license=" + license
				+ ", drivingId=" + drivingId + ", owner=" + owner
				+ ", ownerId=" + ownerId + ", engine=" + engine + ", tagSn="
				+ tagSn + ", color=" + color + ", displacement=" + displacement
				+ ", auditFlag=" + auditFlag + ", carSn=" + carSn + ", icon="
				+ icon + ", licenceIcon=" + licenceIcon + "]";
	}
	
	
}
