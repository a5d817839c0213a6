/*
 * Turns the stop record API into StopRecordPage contents. queryStopRecords builds the common
 * parameters plus any non-null license, page size and page number, and fetches a
 * StopRecordInfosVo, which is null when the call fails. fillRecords copies the response counters
 * and converts each item into a display StopRecordItem, using string arrays from the stored
 * Context.
 */
package wellevex;

import android.content.Context;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.stop_record.StopRecordInfoItemVo;
import com.brinerel.wellevex.jsonvo.stop_record.StopRecordInfosVo;

import java.util.Map;

/**
 * 停车记录列表逻辑类。
 */
public final class StopRecordLogic {
	private static final LogTag LOG = new LogTag("StopRecordListLogic");
	private Context context;
	
	public StopRecordLogic(Context context) {
		this.context = context;
	}
	
	/**
	 * 查询停车记录列表。
	 */
	public static StopRecordInfosVo queryStopRecords(StopRecordRequest request) {
		Map<String, String> params = CommonParams.buildCommonParams();
		
		
		// Null fields are left out of the request rather than sent empty. StopRecordRequest's
		// defaults give pageSize 10 and pageNo 1.
		if (request.license != null)
			params.put("license", request.license);
		if (request.pageSize != null)
			params.put("pageSize", request.pageSize.toString());
		if (request.pageNo != null)
			params.put("pageNo", request.pageNo.toString());
		
		
		StopRecordInfosVo rsp = (StopRecordInfosVo) HttpJsonManager.getObject(
				ApiUrls.stopRecordUrl,
				params,
				1,
				StopRecordInfosVo.class
			);
		
		if(rsp == null) {
			LogTag log = LOG;
			rsp = null;
		}
		
		return rsp;
	}
	
	/**
	 * 填充停车记录列表，停车类型和支付类型名称取自资源数组。
	 */
	public final void fillRecords(StopRecordPage page, StopRecordInfosVo vo) {
		page.timestamp = vo.timestamp;
		// currentCount and total arrive as strings and must be plain integers for parseInt to
		// succeed.
		page.currentCount = Integer.parseInt(vo.currentCount);
		page.total = Integer.parseInt(vo.total);
		
		for (StopRecordInfoItemVo st : vo.records) {
			StopRecordItem si = new StopRecordItem();
			si.setParking(st.parking);
			si.setBerth(st.berth);
			si.setArrive(st.arrive);
			si.setLeave(st.leave);
			// fee is an integer count of fen. Example: 1234 gives fen 4, jiao 3 and yuan 12, shown
			// as 12.34元.
			int fen = Integer.parseInt(st.fee) % 10;
			int jiao = (Integer.parseInt(st.fee) / 10) % 10;
			int yuan = Integer.parseInt(st.fee) / 100;
			si.setFee(Integer.toString(yuan) + "." + Integer.toString(jiao) + Integer.toString(fen) + "元");
			if(st.stopType != null && !st.stopType.equals("")) {
				String[] names = context.getResources().getStringArray(R.array.stop_type);
				// Codes 0 to 5 pick the same index in R.array.stop_type. Any other code leaves
				// stopType null.
				switch(Integer.parseInt(st.stopType)) {
				case 0:
					si.setStopType(names[0]);
					break;
				case 1:
					si.setStopType(names[1]);
					break;
				case 2:
					si.setStopType(names[2]);
					break;
				case 3:
					si.setStopType(names[3]);
					break;
				case 4:
					si.setStopType(names[4]);
					break;
				case 5:
					si.setStopType(names[5]);
					break;
				}
			}
			
			if(st.payType != null && !st.payType.equals("")) {
				String[] names = context.getResources().getStringArray(R.array.pay_type);
				// Pay type codes 0 to 4 index R.array.pay_type. Other codes leave payType null.
				switch(Integer.parseInt(st.payType)) {
				case 0:
					si.setPayType(names[0]);
					break;
				case 1:
					si.setPayType(names[1]);
					break;
				case 2:
					si.setPayType(names[2]);
					break;
				case 3:
					si.setPayType(names[3]);
					break;
				case 4:
					si.setPayType(names[4]);
					break;
				}
			}
			
			page.records.add(si);
		}
	}
}
