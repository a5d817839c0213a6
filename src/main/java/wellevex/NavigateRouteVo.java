package wellevex;

import java.io.Serializable;

/**
 * Serializable so it can be passed in a Bundle between activities.
 */
public final class NavigateRouteVo implements Serializable {
    /**
     * Coordinates are kept as decimal strings.
     */
    private String latitude;
    private String longitude;
    private String endLatitude;
    private String endLongitude;
    private int routeType;
    private int strategy;
    private String address;

    /**
     * @return 返回 latitude。
     */
    public final String getLatitude() {
        return latitude;
    }

    /**
     * @param latitude 设置 latitude。
     */
    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * @return 返回 longitude。
     */
    public final String getLongitude() {
        return longitude;
    }

    /**
     * @param longitude 设置 longitude。
     */
    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    
    public final String getEndLatitude() {
        return endLatitude;
    }
    /**
     * @param endLatitude 设置 endLatitude。
     */
    public final void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }
    
    /**
     * @return 返回 endLongitude。
     */
    public final String getEndLongitude() {
        return endLongitude;
    }
    
    /**
     * @param endLongitude 设置 endLongitude。
     */
    public final void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }
    
    /**
     * @return 返回 routeType。
     */
    public final int getRouteType() {
        return routeType;
    }

    /**
     * routeType 总是设为 2，参数被忽略。
     */
    public final void setRouteType(int routeType) {
        // Always stores 2 and ignores the argument.
        this.routeType = 2;
    }

    /**
     * @return 返回 strategy。
     */
    public final int getStrategy() {
        return strategy;
    }

    /**
     * @param strategy 设置 strategy。
     */
    public final void setStrategy(int strategy) {
        this.strategy = strategy;
    }
    
    /**
     * @return 返回 address。
     */
    public final String getAddress() {
        return address;
    }
    
    /**
     * @param address 设置 address。
     */
    public final void setAddress(String address) {
        this.address = address;
    }
    
}
