/*
 * Holds one car park with all its values as text, and is Serializable so a whole car park can be
 * passed on.
 */
package com.brinerel.wellevex.jsonvo.park;

import java.io.Serializable;

/**
 * One car park; all values are held as text.
 */
public class ParkingItemVo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String address;
	public String areaNo;
	public String berths;
	public String empty;
	public String classType;
	public String structType;
	public String subType;
	public String flag;
	public String isFree;
	public String bookEnable;
	public String lat;
	public String lng;

	/**
	 * Prints only id, name, address, berths, empty and the two coordinates; the type, flag, free
	 * and booking fields are left out.
	 */
	@Override
	public String toString() {
		return "ParkingItemVo [id=" + id + ", name=" + name + ", address="
				+ address + ", berths=" + berths + ", empty=" + empty
				+ ", lat=" + lat + ", lng=" + lng + "]";
	}
}
