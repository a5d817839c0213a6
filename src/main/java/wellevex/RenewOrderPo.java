/*
 * Plain holder for one renewal order's details, with public mutable fields and no checks. fee is
 * an int, while times and identifiers are kept as strings.
 */
package wellevex;

/**
 * 自动停车续缴交易信息
 * 
 * 
 */
public final class RenewOrderPo {
    /**
     * 停车费用
     */

    public int fee;
    /**
     * 停车的开始时间
     */
    public String startTime;
    /**
     * 停车的结束时间
     */
    public String endTime;
    /**
     * 停车场编号
     */
    public String parkingId;
    /**
     * 停车场名称
     */
    public String parkingName;
    /**
     * 车位号码
     */
    public String berth;
    /**
     * 车牌号
     */
    public String license;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Every field is listed in declaration order. Null fields print as "null", e.g.
        // "RenewOrderPo [fee=0, startTime=null, ...]".
        builder.append("RenewOrderPo [fee=").append(this.fee).append(", startTime=")
                .append(this.startTime).append(", endTime=").append(this.endTime).append(", parkingId=")
                .append(this.parkingId).append(", parkingName=").append(this.parkingName).append(", berth=")
                .append(this.berth).append(", license=").append(this.license).append("]");
        return builder.toString();
    }

}
