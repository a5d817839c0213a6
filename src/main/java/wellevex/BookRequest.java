package wellevex;

/** 泊位预定请求
* <p>Title: BookRequest</p>
*/
public final class BookRequest {
    
   /** 车牌号 */
   public String license;

   /** 停车位ID */
   public String parkingId;
 
   /** 到达时间 */
   public String arriveTime;
 
   /** 付款方式 */
   public String payMode;

   /** 验证码 */
   public String smsCode;
 
   /** 账号密码 */
   public String password;
    
}
