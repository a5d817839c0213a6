/*
 * Tree node for an area: city code, name, an AMap LatLonPoint centre and child nodes in
 * mDistricts; toString recurses through the children via Arrays.toString.
 */
package com.brinerel.wellevex.jsonvo.district;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;

public class DistrictInfoItemVo {

	public String mCitycode;
	public String mName;
	public LatLonPoint mCenter;//城市中心点
	public DistrictInfoItemVo[] mDistricts;//区域
	
	
	
	@Override
	public String toString() {
		return "DistrictInfoItemVo [mCitycode=" + mCitycode + ", mName="
				+ mName + ", mCenter=" + mCenter + ", mDistricts="
				+ Arrays.toString(mDistricts) + "]";
	}
	
	
	
	
}
