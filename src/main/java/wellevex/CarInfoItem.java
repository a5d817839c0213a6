/*
 * Holds one car's record. MyCarLogic fills it from a server reply and reads it back when sending
 * changes. The record keeps identifiers, plate, owner details, engine, tag, colour, displacement,
 * an audit flag, and image URLs with optional decoded Bitmaps. Each field is read and written only
 * through its paired accessor. Every String field stays null until its setter is called.
 */
package wellevex;

import android.graphics.Bitmap;

/**
 * 车辆信息
 */
public final class CarInfoItem extends SerializableBase {

	public Bitmap getLicenceIcon() {
		return licenceIcon;
	}

	public void setLicenceIcon(Bitmap licenceIcon) {
		this.licenceIcon = licenceIcon;
	}

	public String getLicenceIconUrl() {
		return licenceIconUrl;
	}

	public void setLicenceIconUrl(String licenceIconUrl) {
		this.licenceIconUrl = licenceIconUrl;
	}

	public String getCarSn() {
		return carSn;
	}

	public void setCarSn(String carSn) {
		this.carSn = carSn;
	}

	public int getAuditFlag() {
		return auditFlag;
	}

	public void setAuditFlag(int auditFlag) {
		this.auditFlag = auditFlag;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getDrivingId() {
		return drivingId;
	}

	public void setDrivingId(String drivingId) {
		this.drivingId = drivingId;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getTagSn() {
		return tagSn;
	}

	public void setTagSn(String tagSn) {
		this.tagSn = tagSn;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getCarIconUrl() {
		return carIconUrl;
	}

	public void setCarIconUrl(String carIconUrl) {
		this.carIconUrl = carIconUrl;
	}

	public Bitmap getCarIcon() {
		return carIcon;
	}

	public void setCarIcon(Bitmap carIcon) {
		this.carIcon = carIcon;
	}

	@Override
	public String toString() {
		// Prints every field except carSn, licenceIconUrl and licenceIcon. The label reads
		// CarInfoItemPo rather than the class name, and the car Bitmap prints through its own
		// toString.
		return "CarInfoItemPo [carID=" + carId + ", license=" + license + ", drivingID=" + drivingId
				+ ", owner=" + owner + ", ownerID=" + ownerId + ", engine=" + engine + ", tagSn=" + tagSn
				+ ", color=" + color + ", displacement=" + displacement + ", auditFlag=" + auditFlag
				+ ", carIconUrl=" + carIconUrl + ", carIcon=" + carIcon + "]";
	}

	private String carId; // ID

	private String license; // 车牌

	private String drivingId; // 行驶证编号

	private String owner; // 车主姓名

	private String ownerId; // 车主身份证号

	private String engine; // 发动机编号

	private String tagSn; // 标签编号

	/**
	 * Holds the display name that MyCarLogic takes from the car_colors array, not the numeric code
	 * the server sends. modifyCarInfo sends this name back.
	 */
	private String color;

	private String displacement; // 排量

	/**
	 * Stays 0 when the server sends no audit flag, because an int field cannot be null.
	 */
	private int auditFlag; // 审核标记

	private String carSn;

	private String carIconUrl; // 车图片的url

	private Bitmap carIcon; // 车图片

	private String licenceIconUrl; // 证件图片的url

	private Bitmap licenceIcon; // 证件图片
}
