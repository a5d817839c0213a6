/*
 * Builds the parameters for each event request on top of CommonParams.buildCommonParams and sends
 * them through HttpJsonManager, casting the parsed reply to the expected type. Release and modify
 * share eventParams, so both send the same event fields.
 */
package wellevex;

import java.util.Map;

import com.brinerel.wellevex.jsonvo.JsonModel;
import com.brinerel.wellevex.jsonvo.event.EventIssueRetVo;

/**
 * The event requests of the backend: release, modify and delete an event, and upload its photos.
 * Each returns null when the server gives no usable reply.
 */
public final class EventApi {

	/** appType of an event photo on ApiUrls.uploadFileUrl; ext1 carries the event id. */
	private static final String EVENT_PHOTO = "3";

	public static EventIssueRetVo issueEvent(String typeIndex, String content, String latitude,
			String longitude, String address) {
		// The 1 is the same for every getObject call in this class.
		return (EventIssueRetVo) HttpJsonManager.getObject(ApiUrls.releaseEventUrl,
				eventParams(typeIndex, content, latitude, longitude, address), 1, EventIssueRetVo.class);
	}

	public static EventIssueRetVo modifyEvent(String id, String typeIndex, String content,
			String latitude, String longitude, String address) {
		// Modify sends the release fields plus the id of the event to change.
		Map params = eventParams(typeIndex, content, latitude, longitude, address);
		params.put("id", id);
		return (EventIssueRetVo) HttpJsonManager.getObject(ApiUrls.modifyEventUrl, params, 1,
				EventIssueRetVo.class);
	}

	public static EventIssueRetVo uploadImage(String fileName, String eventId, String filePath) {
		Map params = CommonParams.buildCommonParams();
		params.put("appType", EVENT_PHOTO);
		params.put("ext1", eventId);
		// ext2 is sent empty.
		params.put("ext2", "");
		return (EventIssueRetVo) HttpJsonManager.uploadObject(fileName, ApiUrls.uploadFileUrl,
				params, filePath, EventIssueRetVo.class);
	}

	public static JsonModel deleteEvent(String eventId) {
		Map params = CommonParams.buildCommonParams();
		params.put("id", eventId);
		// The reply is parsed into the base JsonModel, so only ret, msg and timestamp come back.
		return (JsonModel) HttpJsonManager.getObject(ApiUrls.deleteEventUrl, params, 1, JsonModel.class);
	}

	private static Map eventParams(String typeIndex, String content, String latitude,
			String longitude, String address) {
		Map params = CommonParams.buildCommonParams();
		params.put("type", typeIndex);
		params.put("content", content);
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("address", address);
		return params;
	}
}
