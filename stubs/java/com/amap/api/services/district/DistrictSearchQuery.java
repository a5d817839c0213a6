// Stand-in for AMap's DistrictSearchQuery (com.amap.api.services.district): a district search by name.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    final String keywords;
    /**
     * DistrictSearch here ignores the level, page number and page size.
     */
    final String keywordsLevel;
    final int pageNum;
    final boolean showChild;
    final int pageSize;

    public DistrictSearchQuery(String keywords, String keywordsLevel, int pageNum, boolean showChild, int pageSize) {
        this.keywords = keywords;
        this.keywordsLevel = keywordsLevel;
        this.pageNum = pageNum;
        this.showChild = showChild;
        this.pageSize = pageSize;
    }
}
