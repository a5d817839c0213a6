/*
 * Part of the stand-in for the WelleVex backend (see MobileApiServer): each user's cars.
 * The cars area extends it with its endpoints.
 */
package mobileapi;

import org.json.JSONArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CarsApi {
	/** user id to that user's cars, each as the JSON object that the app's CarInfoItemVo reads. */
	private final Map<String, JSONArray> cars = new ConcurrentHashMap<>();

	CarsApi(MobileApiServer server) {
	}

	/** The user's cars, an empty array for none. */
	public JSONArray carsOf(String userId) {
		return cars.computeIfAbsent(userId, id -> new JSONArray());
	}
}
