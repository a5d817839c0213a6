package wellevex;

/**
 * All fields are static and assigned once, when the class is first loaded. ServerConfig.baseUrl is
 * read at that moment, so changing it later does not change these URLs. updateCheckUrl does not
 * use baseUrl: its host and port come from the setting wellevex.updateServer.
 */
public final class ApiUrls {
    /** 版本更新请求地址 */
    public static String updateCheckUrl = System.getProperty("wellevex.updateServer", "http://www.update-server.example:7778") + "/mobileApi/updataCheck.do";
    
    /**区域查询地址*/
    public static String areaUrl = ServerConfig.baseUrl + "/mobileApi/reqArea.do";
    
    /**泊位实时状态查询地址*/
    public static String parkingRealStatusUrl = ServerConfig.baseUrl + "/mobileApi/reqParkingRealStatus.do";
    
    /** APP预定请求地址 */
    public static String bookBerthUrl = ServerConfig.baseUrl + "/mobileApi/bookBerth.do";
    
    /** 查询最大订单获取时间 */
    public static String orderMaxTimeLimitUrl = ServerConfig.baseUrl
                            + "/mobileApi/orderMaxTimeLimitQuery.do";

    /**获取通告*/
    public static String announcementUrl = ServerConfig.baseUrl + "/mobileApi/getAnnouncement.do";
    /**获取单条通告*/
    public static String singleAnnouncementUrl = ServerConfig.baseUrl + "/mobileApi/getSingleAnnouncement.do";
    /**获取事件*/
    public static String eventUrl = ServerConfig.baseUrl + "/mobileApi/getEvent.do";
    /**获取单条事件*/
    public static String singleEventUrl = ServerConfig.baseUrl + "/mobileApi/getSingleEvent.do";
    /**删除事件*/
    public static String deleteEventUrl = ServerConfig.baseUrl + "/mobileApi/deleteEvent.do";
    /**修改事件*/
    public static String modifyEventUrl = ServerConfig.baseUrl + "/mobileApi/modifyEvent.do";
    /**发布事件*/
    public static String releaseEventUrl = ServerConfig.baseUrl + "/mobileApi/releaseEvent.do";
    /**上传文件*/
    public static String uploadFileUrl = ServerConfig.baseUrl + "/mobileApi/uploadFile.do";
    /**获取停车记录*/
    public static String stopRecordUrl = ServerConfig.baseUrl + "/mobileApi/getStopRecord.do";
    
    /** 预定列表地址 */
    public static String myOrderListUrl = ServerConfig.baseUrl + "/mobileApi/myOrderList.do";
    
    /** 取消预定地址 */
    public static String orderCancelUrl = ServerConfig.baseUrl + "/mobileApi/orderCancel.do";
    
    /** 车辆管理 */
    public static String myCarUrl = ServerConfig.baseUrl + "/mobileApi/myCar.do";
    
    /** 修改车辆信息 */
    public static String myCarModifyUrl = ServerConfig.baseUrl + "/mobileApi/myCarModify.do";
    

    /**登录接口*/
    public static String loginUrl = ServerConfig.baseUrl + "/mobileApi/login.do";
    /**获取手机短信验证码*/
    public static String smsValidateCodeUrl = ServerConfig.baseUrl + "/mobileApi/getSmsValidateCode.do";
    /**注册*/
    public static String registerUrl = ServerConfig.baseUrl + "/mobileApi/register.do";
    /**修改密码*/
    public static String modifyPasswordUrl = ServerConfig.baseUrl + "/mobileApi/modifyPassword.do";

    /**泊位费用计算*/
    public static String parkFeeUrl = ServerConfig.baseUrl + "/mobileApi/parkFee.do";

    /**开户*/
    public static String accountUrl = ServerConfig.baseUrl + "/mobileApi/account.do";

    /**账户查询*/
    public static String queryAccountUrl = ServerConfig.baseUrl + "/mobileApi/queryAccount.do";

    /**订单号申请*/
    public static String orderNumberUrl = ServerConfig.baseUrl + "/mobileApi/orderNumberReq.do";

    /**支付后回调通知*/
    public static String afterPayCallbackUrl = ServerConfig.baseUrl + "/aliPayment/afterPayCallBack.do";

    /**上报支付结果**/
    public static String reportPayResultUrl = ServerConfig.baseUrl + "/mobileApi/reportPayResult.do";

    /**获取支持包时付费的停车场名单**/
    public static String supportTimePayParkingListUrl = ServerConfig.baseUrl + "/mobileApi/querySupportTimePayParkingList.do";

    /**获取包时购买的费用 **/
    public static String timePayNeedPayFeeUrl = ServerConfig.baseUrl + "/mobileApi/queryTimePayNeedPayFee.do";

    /**时间付费购买泊位 **/
    public static String applyTimePayParkUrl = ServerConfig.baseUrl + "/mobileApi/applyTimePayPark.do";

    /**查询我的未过期包时付费记录 **/
    public static String notOverTimePayRecordUrl = ServerConfig.baseUrl + "/mobileApi/queryMyNotOverTimePayRecord.do";

    /**获取包时续时购买的费用 **/
    public static String timePayNeedPayRenewFeeUrl = ServerConfig.baseUrl + "/mobileApi/queryTimePayNeedPayRenewFee.do";

    /**时间付费续时购买泊位 **/
    public static String applyTimePayRenewParkUrl = ServerConfig.baseUrl + "/mobileApi/applyTimePayRenewPark.do";

    /**提交投诉建议 **/
    public static String releaseComplaintsAdviceUrl = ServerConfig.baseUrl + "/mobileApi/releaseComplaintsAdvice.do";

    /**我的投诉建议 **/
    public static String complaintsAdviceUrl = ServerConfig.baseUrl + "/mobileApi/getComplaintsAdvice.do";


    /**上传视频 **/
    public static String uploadVideoFileUrl = ServerConfig.baseUrl + "/mobileApi/uploadVideoFile.do";

    /**获取电子账户流水 **/
    public static String eleAccountInfoRecordUrl = ServerConfig.baseUrl + "/mobileApi/getEleAccountInfoRecord.do";
}
