/*
 * Reply listing cars as a CarInfoItemVo array; toString prints each car and the inherited reply
 * fields.
 */
package com.brinerel.wellevex.jsonvo.myCar;

import com.brinerel.wellevex.jsonvo.JsonModel;

import java.util.Arrays;

public class CarInfosVo extends JsonModel{

	public CarInfoItemVo[] cars;
	
	@Override
	public String toString() {
		return "CarInfosVo [cars=" + Arrays.toString(cars) + ", ret=" + ret
				+ ", msg=" + msg + ", timestamp=" + timestamp + "]";
	}
	
	
	
}
