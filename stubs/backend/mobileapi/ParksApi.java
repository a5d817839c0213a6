/*
 * Backend replacement, car parks: the table of car parks around 包头市 in
 * stubs/backend-data/mobileapi/parks.json, and reqParkingRealStatus.do, which answers their real-time
 * status by keyword (park name, business circle, address) or by distance from a point within a
 * radius, a page at a time. The booking and pay-by-time endpoints (BookingApi) reach the table
 * through MobileApiServer.parks.
 */
package mobileapi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ParksApi {
	/** Coordinates that can't be read; the map search branches on it. */
	public static final int BAD_POSITION = -5010;
	/** A radius that is missing or not a positive number of km. */
	public static final int BAD_SCOPE = -5011;

	/** One car park; empty is its count of free berths, -1 when unknown. */
	public static final class Park {
		public final String id, name, circle, address, classType, structType, subType, flag, isFree;
		public final double lat, lng;
		public final int berths;
		public volatile int empty;
		public final boolean bookable, timePay;

		Park(JSONObject o) throws Exception {
			id = o.getString("id");
			name = o.getString("name");
			circle = o.getString("circle");
			address = o.getString("address");
			classType = o.getString("classType");
			structType = o.getString("structType");
			subType = o.getString("subType");
			flag = o.getString("flag");
			isFree = o.getString("isFree");
			lat = o.getDouble("lat");
			lng = o.getDouble("lng");
			berths = o.getInt("berths");
			empty = o.getInt("empty");
			bookable = o.getBoolean("bookable");
			timePay = o.getBoolean("timePay");
		}

		/** The park as ParkingItemVo reads it. */
		public JSONObject toJson() throws Exception {
			return new JSONObject().put("id", id).put("name", name).put("address", address)
					.put("areaNo", "001").put("berths", String.valueOf(berths))
					.put("empty", String.valueOf(empty)).put("classType", classType)
					.put("structType", structType).put("subType", subType).put("flag", flag)
					.put("isFree", isFree).put("bookEnable", bookable ? "1" : "0")
					.put("lat", String.valueOf(lat)).put("lng", String.valueOf(lng));
		}

		/** Great-circle distance in km. */
		public double distanceTo(double toLat, double toLng) {
			double dLat = Math.toRadians(toLat - lat), dLng = Math.toRadians(toLng - lng);
			double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
					* Math.cos(Math.toRadians(toLat)) * Math.pow(Math.sin(dLng / 2), 2);
			return 6371 * 2 * Math.asin(Math.sqrt(a));
		}
	}

	public final List<Park> parks = new ArrayList<>();

	public ParksApi(MobileApiServer server) {
		try (InputStream in = ParksApi.class.getResourceAsStream("parks.json")) {
			JSONArray rows = new JSONArray(new String(MobileApiServer.readAll(in), StandardCharsets.UTF_8));
			for (int i = 0; i < rows.length(); i++) parks.add(new Park(rows.getJSONObject(i)));
		} catch (Exception e) {
			throw new IllegalStateException("parks.json", e);
		}
		server.register("reqParkingRealStatus.do", this::realStatus);
	}

	/** The park with this id, or null. */
	public Park park(String id) {
		for (Park park : parks) if (park.id.equals(id)) return park;
		return null;
	}

	/**
	 * With lat, lng and scope (km): the parks within the radius, nearest first. Otherwise the parks
	 * whose name, business circle or address (keyfrom parkName, circleName, parkAddress; any of
	 * them without keyfrom) holds the keyword, all of them without a keyword. Page pageNo of
	 * pageSize rows. A token is optional; one that the server did not issue expires.
	 */
	public JSONObject realStatus(MobileApiServer.Request request) throws Exception {
		if (request.get("token") != null) request.user();
		List<Park> found = new ArrayList<>();
		if (request.get("lat") != null || request.get("lng") != null) {
			double lat, lng, scope;
			try {
				lat = Double.parseDouble(request.get("lat"));
				lng = Double.parseDouble(request.get("lng"));
			} catch (RuntimeException e) {
				return MobileApiServer.ret(BAD_POSITION, "经纬度有误");
			}
			try {
				scope = Double.parseDouble(request.get("scope"));
			} catch (RuntimeException e) {
				scope = 0;
			}
			if (!(scope > 0)) return MobileApiServer.ret(BAD_SCOPE, "范围有误");
			for (Park park : parks) if (park.distanceTo(lat, lng) <= scope) found.add(park);
			found.sort(Comparator.comparingDouble(park -> park.distanceTo(lat, lng)));
		} else {
			String keyword = request.get("keyword") == null ? "" : request.get("keyword");
			String keyfrom = String.valueOf(request.get("keyfrom"));
			for (Park park : parks) {
				boolean byName = park.name.contains(keyword), byCircle = park.circle.contains(keyword),
						byAddress = park.address.contains(keyword);
				if (keyfrom.equals("parkName") ? byName : keyfrom.equals("circleName") ? byCircle
						: keyfrom.equals("parkAddress") ? byAddress : byName || byCircle || byAddress) {
					found.add(park);
				}
			}
		}
		int pageSize = number(request.get("pageSize"), 10), pageNo = number(request.get("pageNo"), 1);
		List<Park> page = found.subList(Math.min(found.size(), (pageNo - 1) * pageSize),
				Math.min(found.size(), pageNo * pageSize));
		JSONArray rows = new JSONArray();
		for (Park park : page) rows.put(park.toJson());
		return MobileApiServer.ret(0, "成功").put("currentCount", page.size())
				.put("totalRecord", found.size()).put("parkings", rows);
	}

	private static int number(String text, int otherwise) {
		try {
			return Math.max(1, Integer.parseInt(text));
		} catch (RuntimeException e) {
			return otherwise;
		}
	}
}
