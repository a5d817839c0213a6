/*
 * Calls the booking server endpoints for the fee query, the booking submission and the maximum
 * booking time. Each method starts from CommonParams' shared parameters, adds its own fields and
 * posts them with HttpJsonManager.getObject, which maps the JSON reply into the given class. A
 * null from HttpJsonManager is returned as null.
 */
package wellevex;

import com.brinerel.wellevex.jsonvo.book.BookVo;
import com.brinerel.wellevex.jsonvo.book.FeeVo;
import com.brinerel.wellevex.jsonvo.book.LimitTimeVo;

import java.util.Map;

/** 预定泊位
 * <p>Title: BerthBookLogic</p>
 * <p>Description: </p>
 */
public final class BerthBookLogic {
    
    private static final LogTag LOG = new LogTag("BerthBookLogic");

    
    /** 查询费用 */
    public static FeeVo fetchFee(BookFeeRequest request) {
        
        // 构造接口需要的参数
        Map<String, String> params = CommonParams.buildCommonParams();
        // The version comes from the request, which defaults to "1". arriveTime and license are
        // sent only when set, while parkingId is always put, even when it is null.
        params.put("ver", request.version);
        params.put("parkingId", request.parkingId);
        if (request.arriveTime != null) {
            params.put("arriveTime", request.arriveTime);
        }
        if (request.license != null) {
            params.put("license", request.license);
        }
        
        FeeVo vo =
                        (FeeVo)HttpJsonManager.getObject(ApiUrls.parkFeeUrl, params,
                                        1, FeeVo.class);

        if (vo == null) {
            return null;
        }
        
        return vo;
    }

    
    /** 提交预定请求，返回执行结果 */
    public static BookVo submitBook(BookRequest request) {

        // 组装公共接口参数
        Map<String, String> sparams = CommonParams.buildCommonParams();
        
        // 组装查询参数
        if (request.license != null) {
            // Each booking field, this license included, is put only when it is not null, so an
            // unset field is left out of the request entirely.
            sparams.put("license", request.license);
        }
        if (request.parkingId != null) {
            sparams.put("parkingId", request.parkingId);
        }
        if (request.arriveTime != null) {
            sparams.put("arriveTime", request.arriveTime);
        }
        if (request.payMode != null) {
            sparams.put("payMode", request.payMode);
        }
        if (request.smsCode != null) {
            sparams.put("smsCode", request.smsCode);
        }
        if (request.password != null) {
            sparams.put("password", request.password);
        }
        
        // 发送请求，获得结果
        BookVo vo =
                        (BookVo)HttpJsonManager.getObject(ApiUrls.bookBerthUrl, sparams,
                                        1, BookVo.class);

        if (vo == null) {
            return null;
        }
        
        return vo;
    }

    
    /** 获取预订单时间限制
     * @param parkingId 停车位id
     * @return 预订单最大时间限制
     */
    public static LimitTimeVo fetchTimeLimit(String parkingId, String ver) {
        
        Map<String, String> params = CommonParams.buildCommonParams();
        // A missing or empty parkingId or version returns null without contacting the server, and
        // the common parameters built just before are dropped.
        if (parkingId == null || ver == null || parkingId.equals("") || ver.equals("")) {
            return null;
        }

        params.put("parkingId", parkingId);
        params.put("ver", ver);
        // TimeLimitThread reads ret and maxTimeLimit from this reply.
        LimitTimeVo vo =
                        (LimitTimeVo)HttpJsonManager.getObject(ApiUrls.orderMaxTimeLimitUrl, params,
                                        1, LimitTimeVo.class);

        if (vo == null) {
            return null;
        }
        
        return vo;
    }

}
