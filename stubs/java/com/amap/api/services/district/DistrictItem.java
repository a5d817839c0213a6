// Stand-in for AMap's DistrictItem (com.amap.api.services.district): a district with its centre
// and, when the query asks for them, the districts one level below.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DistrictItem {
    private final String name;
    private final String level;
    private final LatLonPoint center;
    private final List<DistrictItem> subDistrict = new ArrayList<DistrictItem>();

    DistrictItem(String name, String level, LatLonPoint center) {
        this.name = name;
        this.level = level;
        this.center = center;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getCenter() {
        return center;
    }

    public List<DistrictItem> getSubDistrict() {
        return subDistrict;
    }

    @Override
    public String toString() {
        return "DistrictItem [name=" + name + ", level=" + level + ", center=" + center
                + ", subDistrict=" + subDistrict + "]";
    }
}
