// Stand-in for AMap's DistrictResult (com.amap.api.services.district): the districts found for a query.
package com.amap.api.services.district;

import java.util.ArrayList;

/**
 * Holds no page count or error, which AMap's DistrictResult also reports.
 */
public class DistrictResult {
    private final DistrictSearchQuery query;
    private final ArrayList<DistrictItem> district;

    DistrictResult(DistrictSearchQuery query, ArrayList<DistrictItem> district) {
        this.query = query;
        this.district = district;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }

    @Override
    public String toString() {
        return "DistrictResult [keywords=" + (query == null ? null : query.keywords) + ", district=" + district + "]";
    }
}
