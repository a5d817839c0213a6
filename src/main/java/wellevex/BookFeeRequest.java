package wellevex;

/** 泊位费用查询请求
* <p>Title: BookFeeRequest</p>
*/
public final class BookFeeRequest {
    
   /** 停车位ID */
   public String parkingId;

   /** 车牌号 */
   public String license;

   /** 到达时间 */
   public String arriveTime;

   /** 版本号 */
   public String version = "1";
 
}
