/*
 * Top-level list of district nodes, printed recursively by toString; carries no shared reply
 * fields.
 */
package com.brinerel.wellevex.jsonvo.district;

import java.util.Arrays;

public class DistrictInfosVo {

	public DistrictInfoItemVo[] districs;

	@Override
	public String toString() {
		return "DistrictInfosVo [districs=" + Arrays.toString(districs) + "]";
	}
	
	
	
}
