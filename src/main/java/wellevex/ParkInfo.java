/*
 * Holds one park for display, booking and navigation, and is passed between activities as a
 * Serializable extra. All values are kept as strings, as copied from the server's item objects.
 * The constructor sets defaults that callers rely on: paid for isFree and "0.0" for both
 * coordinates. Natural order sorts parks by their free-space count.
 */
package wellevex;

public final class ParkInfo extends SerializableBase implements Comparable{
	private String areaNo;
	private String bookEnable;
	private String berths;
	private String id;
	private String name;
	private String address;
	private String structType;
	private String classType;
	private String subType;
	private String flag;
	private String isFree;
	private String empty;
	private String lng;
	private String lat;

	public ParkInfo() {
		super();
		// InfoWindowClickListener treats "0.0" coordinates as missing. fillParkingData keeps
		// isFree at "0" when the server gives none.
		this.isFree = "0";
		this.lng = "0.0";
		this.lat = "0.0";
	}

	/**
	 * Sorts ascending by free spaces: for 5 against 12 it returns -7. Both empty values go through
	 * Integer.parseInt, so a null or non-numeric count throws NumberFormatException, and "-1"
	 * sorts before any real count.
	 */
	public final int compareTo(Object other) {
		ParkInfo otherInfo;
		ParkInfo item = (ParkInfo)other;
		if((item instanceof ParkInfo)) {
			otherInfo = item;
		}else {
			throw new ClassCastException("A ParkingItemPo object expected");
		}

		int otherEmpty = Integer.parseInt(otherInfo.empty);
		return Integer.parseInt(this.empty) - otherEmpty;
	}

	public final String getId() {
		return this.id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAddress() {
		return this.address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public final String getStructType() {
		return this.structType;
	}

	public final void setStructType(String structType) {
		this.structType = structType;
	}

	public final String getClassType() {
		return this.classType;
	}

	public final void setClassType(String classType) {
		this.classType = classType;
	}

	public final String getSubType() {
		return this.subType;
	}

	public final void setSubType(String subType) {
		this.subType = subType;
	}

	public final String getFlag() {
		return this.flag;
	}

	public final void setFlag(String flag) {
		this.flag = flag;
	}

	public final String getIsFree() {
		return this.isFree;
	}

	public final void setIsFree(String isFree) {
		this.isFree = isFree;
	}

	public final String getBerths() {
		return this.berths;
	}

	public final void setBerths(String berths) {
		this.berths = berths;
	}

	public final String getEmpty() {
		return this.empty;
	}

	public final void setEmpty(String empty) {
		this.empty = empty;
	}

	public final String getLng() {
		return this.lng;
	}

	public final void setLng(String lng) {
		this.lng = lng;
	}

	public final String getLat() {
		return this.lat;
	}

	public final void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * Callers treat "1" as booking enabled; any other non-null value disables it.
	 */
	public final String getBookEnable() {
		return this.bookEnable;
	}

	public final void setBookEnable(String bookEnable) {
		this.bookEnable = bookEnable;
	}

	/**
	 * The text carries the label ParkingItemPo and leaves out isFree.
	 */
	public final String toString() {
		return "ParkingItemPo [id=" + this.id + ", name=" + this.name
				+ ", address=" + this.address + ", areaNo="
				+ this.areaNo + ", structType=" + this.structType
				+ ", classType=" + this.classType + ", subType="
				+ this.subType + ", flag=" + this.flag + ", berths="
				+ this.berths + ", empty=" + this.empty + ", bookEnable="
				+ this.bookEnable + ", lng=" + this.lng + ", lat="
				+ this.lat + "]";
	}
}
