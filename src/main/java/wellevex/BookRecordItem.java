/*
 * Holds one booking order as the list uses it, filled from the server reply by
 * BookRecordLogic.fillRecordList. Its string fields stay null when the reply leaves them empty.
 */
package wellevex;

public final class BookRecordItem {

     /** 订单ID */
     public String id;  
  
     /** 订单号 */
     public String orderNo;
   
     /** 停车场名称 */
     public String parkingName;
   
     /** 泊位号 */
     public String berthNo;
    
     /** 订单生成时间 */
     public String createTime;  
   
     /** 预约时间 */
     public String bookTime;         
   
     /** 订单状态 */
     public int status;  
   
     /** 车牌号 */
     public String licenseNumber;
    
     /** 手机号 */
     public String phone;
    
    /** 预定费用 */
    public int bookFee;
    
    /** 支付方式 */
    public int feePayType;
    
    /**
     * Lists every field for logging under the label BookRecordInfoItemPo rather than the class
     * name, so that label is what appears in log output.
     */
    @Override
    public final String toString() {
        return "BookRecordInfoItemPo [id=" + id
                        + ", orderNo=" + orderNo
                        + ", parkingName=" + parkingName
                        + ", berthNo=" + berthNo
                        + ", createTime=" + createTime
                        + ", bookTime=" + bookTime
                        + ", status=" + status
                        + ", licenseNumber=" + licenseNumber
                        + ", phone=" + phone
                        + ", bookFee=" + bookFee
                        + ", feePayType=" + feePayType
                        + "]";
    }

}
