/*
 * Wraps a mutable list of CarInfoItem that MyCarLogic.fillCarList appends to.
 */
package wellevex;

import java.util.ArrayList;

public final class CarInfoList {

	public CarInfoList() {
		this.cars = new ArrayList<CarInfoItem>();
	}

	public ArrayList<CarInfoItem> cars;
}
