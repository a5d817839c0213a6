// Stand-in for AMap's OfflineMapCity (com.amap.api.maps.offlinemap): one city's offline map, with
// its size in bytes, its percent complete and its download state (see OfflineMapManager).
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
    private final String city;
    private final long size;
    private int completeCode;
    private int state = OfflineMapManager.STATE_NOT_DOWNLOADED;

    public OfflineMapCity(String city, long size) {
        this.city = city;
        this.size = size;
    }

    public String getCity() {
        return city;
    }

    public long getSize() {
        return size;
    }

    public int getcompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
