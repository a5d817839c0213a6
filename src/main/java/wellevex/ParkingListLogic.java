/*
 * Builds and sends the park list request and turns its response into ParkInfo objects.
 * fetchParkingInfos fills the common parameters and then adds the query's fields. Mode 1 sends
 * position and radius; any other mode sends area and business-circle ids. It returns the parsed
 * response, or null, which callers treat as a network failure. fillParkingData copies the paging
 * counters and appends one ParkInfo per item to a ParkDataHolder.
 */
package wellevex;

import com.brinerel.wellevex.jsonvo.park.ParkingInfosVo;
import com.brinerel.wellevex.jsonvo.park.ParkingItemVo;

import java.util.Map;

public final class ParkingListLogic {
	private static final LogTag LOG = new LogTag("ParkingListLogic");

	public static ParkingInfosVo fetchParkingInfos(ParkDetailInfo request, int type) {
		Map params = CommonParams.buildCommonParams();
		if(type == 1) {
			// The request carries latitude and longitude as text, as ScopeSelectListener fills
			// them.
			params.put("lat", request.latitude);
			params.put("lng", request.longitude);
			if(request.scope!=null){
				params.put("scope", request.scope.toString());
			}
			
		}else {
			// Any mode other than 1 searches by area: areaCode is sent as areaNo and remark as
			// bussionCircleId.
			params.put("areaNo", request.areaCode);
			params.put("bussionCircleId", request.remark);
		}

		// The query's structType goes out under the classType key. Each optional field is sent
		// only when it is non-null.
		if(request.structType != null) {
			params.put("classType", request.structType.toString());
		}

		if(request.status != null) {
			params.put("status", request.status.toString());
		}

		if(request.pageSize != null) {
			params.put("pageSize", request.pageSize.toString());
		}

		if(request.pageNo != null) {
			params.put("pageNo", request.pageNo.toString());
		}

		if(request.keyword != null) {
			params.put("keyword", request.keyword);
		}

		if(request.keyfrom != null) {
			params.put("keyfrom", request.keyfrom);
		}

		ParkingInfosVo infos = (ParkingInfosVo)HttpJsonManager.getObject(ApiUrls.parkingRealStatusUrl,
				params, 1, ParkingInfosVo.class);

		return infos;
	}

	/**
	 * Counters are overwritten but parkings are appended, so a caller that wants to replace the
	 * list must clear the holder first. A null or empty park array adds nothing and leaves the
	 * counters updated.
	 */
	public static void fillParkingData(ParkDataHolder holder, ParkingInfosVo infos){
		holder.timestamp = infos.timestamp;
		holder.currentCount = infos.currentCount;
		holder.totalRecord = infos.totalRecord;
		if(infos.parkings != null && infos.parkings.length > 0) {
			ParkingItemVo[] items = infos.parkings;
			int index = 0;
			int count = infos.parkings.length;
			while(true){
				if(index>=count){
					break;
				}
				ParkingItemVo item = items[index];
				ParkInfo parkInfo = new ParkInfo();
				parkInfo.setAddress(item.address);
				parkInfo.setBerths(item.berths);
				parkInfo.setAreaNo(item.areaNo);
				parkInfo.setClassType(item.classType);
				parkInfo.setEmpty(item.empty);
				parkInfo.setFlag(item.flag);
				// A missing isFree keeps ParkInfo's default "0". Lat and lng are copied even when
				// null, which replaces the "0.0" defaults.
				if(item.isFree != null) {
					parkInfo.setIsFree(item.isFree);
				}

				parkInfo.setId(item.id);
				parkInfo.setLat(item.lat);
				parkInfo.setLng(item.lng);
				parkInfo.setName(item.name);
				parkInfo.setBookEnable(item.bookEnable);
				parkInfo.setStructType(item.structType);
				parkInfo.setSubType(item.subType);
				holder.parkings.add(parkInfo);			
				
				index++;
			}
		}
	}
}
