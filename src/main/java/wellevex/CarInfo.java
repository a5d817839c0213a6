/*
 * Holds one vehicle's details as plain string fields. UserLogic.fillLoginUser fills these fields
 * from the login response and adds each car to LoginUser.cars.
 */
package wellevex;

/**
 * 车辆信息对象
 */
public final class CarInfo {

	public String license;
	public String drivingId;
	public String owner;
	public String ownerId;
	public String engine;
	public String tagSn;
	public String color;
	public String displacement;
	private String carType;
	public String icon;
	/** 车辆认证状态 */
	public String auditFlag;

	@Override
	public final String toString() {
		// A field left unset prints as null. That includes any empty value, because fillLoginUser
		// stores null in place of an empty string.
		return "CarInfo [license=" + license + ", drivingId=" + drivingId
				+ ", owner=" + owner + ", ownerId=" + ownerId + ", engine="
				+ engine + ", tagSn=" + tagSn + ", color=" + color
				+ ", displacement=" + displacement + ", carType=" + carType
				+ ", icon=" + icon + ", auditFlag=" + auditFlag + "]";
	}

}
