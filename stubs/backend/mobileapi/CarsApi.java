/*
 * Part of the stand-in for the WelleVex backend (see MobileApiServer): each user's cars.
 * Serves myCar.do (the list, with the photos uploaded through uploadFile.do as appType 1, the car,
 * and 2, its licence, with ext1 the car id) and myCarModify.do (an empty id binds a new car, as
 * the bind screen sends it; otherwise the user's car is changed). The audit of a car is the
 * operator's part: approve().
 */
package mobileapi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CarsApi {
	/** The app's answers that it branches on. */
	public static final int MODIFY_FAILED = -5160;
	public static final int ALREADY_APPROVED = -4;
	/** auditFlag as the car screens read it: 0 new, 1 requesting audit, 2 passed, 3 failed. */
	public static final String AUDIT_PASSED = "2";

	/** The car fields that myCarModify.do takes and myCar.do answers. */
	private static final String[] FIELDS = { "license", "drivingId", "owner", "ownerId", "engine", "tagSn",
			"color", "displacement", "carSn" };

	/** user id to that user's cars, each as the JSON object that the app's CarInfoItemVo reads. */
	private final Map<String, JSONArray> cars = new ConcurrentHashMap<>();
	private final MobileApiServer server;
	private final AtomicInteger nextId = new AtomicInteger(1);

	CarsApi(MobileApiServer server) {
		this.server = server;
		server.register("myCar.do", this::myCar);
		server.register("myCarModify.do", this::modify);
	}

	/** The user's cars, an empty array for none. */
	public JSONArray carsOf(String userId) {
		return cars.computeIfAbsent(userId, id -> new JSONArray());
	}

	/** The user's car with that id, or null. */
	public synchronized JSONObject car(String userId, String carId) {
		JSONArray mine = carsOf(userId);
		for (int i = 0; i < mine.length(); i++) {
			if (mine.optJSONObject(i).optString("id").equals(carId)) return mine.optJSONObject(i);
		}
		return null;
	}

	/** The operator's audit: the car passes and can no longer be changed. */
	public synchronized void approve(String userId, String carId) throws Exception {
		car(userId, carId).put("auditFlag", AUDIT_PASSED);
	}

	private synchronized JSONObject myCar(MobileApiServer.Request request) throws Exception {
		JSONArray mine = carsOf(request.user());
		for (int i = 0; i < mine.length(); i++) {
			JSONObject car = mine.getJSONObject(i);
			car.putOpt("icon", lastUpload("1:" + car.getString("id")));
			car.putOpt("licenceIcon", lastUpload("2:" + car.getString("id")));
		}
		JSONObject reply = MobileApiServer.ret(0, "");
		return mine.length() == 0 ? reply : reply.put("cars", mine);
	}

	private String lastUpload(String key) {
		List<String> urls = server.events.uploads.get(key);
		return urls == null || urls.isEmpty() ? null : urls.get(urls.size() - 1);
	}

	private synchronized JSONObject modify(MobileApiServer.Request request) throws Exception {
		String user = request.user();
		String id = request.get("id");
		JSONObject car;
		if (id == null || id.isEmpty()) {
			car = new JSONObject().put("id", Integer.toString(nextId.getAndIncrement())).put("auditFlag", "0");
			carsOf(user).put(car);
		} else {
			car = car(user, id);
			if (car == null) return MobileApiServer.ret(MODIFY_FAILED, "车辆不存在");
			if (AUDIT_PASSED.equals(car.optString("auditFlag")))
				return MobileApiServer.ret(ALREADY_APPROVED, "此车辆已通过审核");
		}
		for (String field : FIELDS) {
			if (request.get(field) != null) car.put(field, request.get(field));
		}
		return MobileApiServer.ret(0, "").put("id", car.getString("id"));
	}
}
