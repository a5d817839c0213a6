/*
 * Fetches and cancels booking orders through the server and turns a list reply into BookRecordItem
 * objects. queryBookRecords returns the raw reply. fillRecordList takes such a reply and appends
 * its orders to a BookRecordList, so successive pages accumulate in one list instead of replacing
 * it.
 */
package wellevex;

import com.brinerel.wellevex.jsonvo.JsonModel;
import com.brinerel.wellevex.jsonvo.book_record.BookRecordInfoItemVo;
import com.brinerel.wellevex.jsonvo.book_record.BookRecordInfosVo;

import java.util.Map;

/** 预定列表（业务逻辑）
 * <p>Title: BookRecordLogic</p>
 */
public final class BookRecordLogic {
    
    private static final LogTag LOG = new LogTag("BookRecordListLogic");
    
    
    /** 查询预订单列表
     * @param params 查询参数封装
     * @return 预订单列表信息
     */
    public static BookRecordInfosVo queryBookRecords(QueryParams params) {

        Map<String, String> sparams = CommonParams.buildCommonParams();
        // Missing paging and keyword values are sent as empty strings, and the keyword goes under
        // the key license.
        sparams.put("license", params.searchKeyword == null ? "" : params.searchKeyword);
        sparams.put("pageSize", params.pageSize == null ? "" : params.pageSize.toString());
        sparams.put("pageNo", params.pageNum == null ? "" : params.pageNum.toString());
        // Unlike the other fields, a missing status condition is stored as a null value, not an
        // empty string.
        sparams.put("status", params.searchCondition == null ? null : params.searchCondition.toString());

        BookRecordInfosVo jbrsp =
                        (BookRecordInfosVo)HttpJsonManager.getObject(ApiUrls.myOrderListUrl, sparams,
                                        1, BookRecordInfosVo.class);

        if (jbrsp == null) {
            return null;
        }

        return jbrsp;
    }

    
    /** 订单取消成功，返回提示消息为ok，否则有错误提示 */
    public static JsonModel cancelOrder(String orderSn) {

        Map<String, String> sparams = CommonParams.buildCommonParams();
        // Cancellation always uses interface version "1" and sends the order number under orderSn.
        sparams.put("ver", "1");
        sparams.put("orderSn", orderSn);
        
        JsonModel jbrsp =
                        (JsonModel)HttpJsonManager.getObject(ApiUrls.orderCancelUrl, sparams,
                                        1, JsonModel.class);

        if (jbrsp == null) {
            return null;
        }

        return jbrsp;
    }
    
    /** 将查询查询结果转换成list
     * @param list
     * @param jbrInfo
     */
    public static void fillRecordList(BookRecordList list, BookRecordInfosVo jbrInfo) {

        // Only timestamp and totalRecord are copied, so pageNo keeps whatever the list already
        // had. records gains this reply's orders after any earlier ones.
        list.timestamp = jbrInfo.timestamp;
        list.totalRecord = jbrInfo.totalRecord;

        for (BookRecordInfoItemVo obj : jbrInfo.orderList) {
            BookRecordItem item = new BookRecordItem();

            // Nulls and empty strings from the reply both leave the item field at null.
            if (obj.parkingName != null && !obj.parkingName.equals("")) {
                item.parkingName = obj.parkingName;
            }
            if (obj.berthNo != null && !"".equals(obj.berthNo)) {
                item.berthNo = obj.berthNo;
            }
            if (obj.bookTime != null && !obj.bookTime.equals("")) {
                item.bookTime = obj.bookTime;
            }
            if (obj.createTime != null && !obj.createTime.equals("")) {
                item.createTime = obj.createTime;
            }
            if (obj.id != null && !obj.id.equals("")) {
                item.id = obj.id;
            }
            if (obj.licenseNumber != null && !obj.licenseNumber.equals("")) {
                item.licenseNumber = obj.licenseNumber;
            }
            if (obj.orderNo != null && !obj.orderNo.equals("")) {
                item.orderNo = obj.orderNo;
            }
            if (obj.phone != null && !obj.phone.equals("")) {
                item.phone = obj.phone;
            }
            if (obj.status != null && !obj.status.equals("")) {
                // status is parsed without a guard, so a non-numeric value throws
                // NumberFormatException out of this method, and the items added before it stay in
                // the list.
                item.status = Integer.parseInt(obj.status);
            }
            
            // bookFee becomes -1 when the text is not an integer and 0 when it is missing. For
            // example, "abc" gives -1 and "" gives 0.
            if (obj.bookFee != null && !obj.bookFee.equals("")) {
                try {
                    item.bookFee = Integer.parseInt(obj.bookFee);
                } catch (Exception e) {
                    item.bookFee = -1;
                }
            } else {
                item.bookFee = 0;
            }
            
            // feePayType falls back differently: 0 when the text cannot be parsed, 1 when it is
            // missing.
            if (obj.feePayType != null && !obj.feePayType.equals("")) {
                try {
                    item.feePayType = Integer.parseInt(obj.feePayType);
                } catch (Exception e) {
                    item.feePayType = 0;
                }
            } else {
                item.feePayType = 1;
            }
            
            list.records.add(item);
        }
    }

}
