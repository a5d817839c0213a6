/*
 * Backend replacement for announcements, traffic events (release, modify, delete, list, one),
 * file and video uploads, complaints and advice. In memory; the announcements come from the data
 * file announcements.json (the backend's own content, published by its staff).
 */
package mobileapi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventsApi {
	/** Longest event content that the server takes; longer ones get -5234. */
	public static final int MAX_CONTENT = 200;
	/** Largest photo that the server takes; larger ones get -5231. */
	public static final int MAX_PHOTO_BYTES = 2 * 1024 * 1024;

	public final List<JSONObject> announcements = new CopyOnWriteArrayList<>();
	/** Events, newest last; each holds its owner under "owner". */
	public final List<JSONObject> events = new CopyOnWriteArrayList<>();
	/** Complaints and advice, newest last; each holds its owner under "owner". */
	public final List<JSONObject> complaints = new CopyOnWriteArrayList<>();
	/** URLs of the files uploaded through uploadFile.do, by appType + ":" + ext1. */
	public final Map<String, List<String>> uploads = new ConcurrentHashMap<>();

	private final MobileApiServer server;
	private final AtomicInteger ids = new AtomicInteger(1000);

	public EventsApi(MobileApiServer server) throws IOException {
		this.server = server;
		try {
			JSONArray seeded = new JSONArray(new String(MobileApiServer.readAll(
					EventsApi.class.getResourceAsStream("/announcements.json")), StandardCharsets.UTF_8));
			for (int i = 0; i < seeded.length(); i++) announcements.add(seeded.getJSONObject(i));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		server.register("getAnnouncement.do", this::announcementPage);
		server.register("getSingleAnnouncement.do", r -> single(r, announcements, "announcement"));
		server.register("getEvent.do", this::eventPage);
		server.register("getSingleEvent.do", r -> single(r, events, "event"));
		server.register("releaseEvent.do", r -> saveEvent(r, null));
		server.register("modifyEvent.do", r -> saveEvent(r, find(events, r.get("id"))));
		server.register("deleteEvent.do", this::deleteEvent);
		server.register("uploadFile.do", this::uploadFile);
		server.register("releaseComplaintsAdvice.do", this::releaseComplaint);
		server.register("getComplaintsAdvice.do", this::complaintPage);
		server.register("uploadVideoFile.do", this::uploadVideo);
	}

	/** The staff's audit of an event: flag 1 passed, 2 refused with its reason. */
	public void audit(String eventId, int flag, String text) throws Exception {
		JSONObject event = find(events, eventId);
		event.put("auditFlag", String.valueOf(flag)).put("auditText", text);
	}

	private JSONObject announcementPage(MobileApiServer.Request r) throws Exception {
		r.user();
		return page(r, new ArrayList<>(announcements), "announcements");
	}

	private JSONObject eventPage(MobileApiServer.Request r) throws Exception {
		String user = r.user();
		boolean mine = "1".equals(r.get("filterType"));
		List<JSONObject> shown = new ArrayList<>();
		for (JSONObject event : events) {
			if (mine ? user.equals(event.getString("owner")) : !"2".equals(event.getString("auditFlag")))
				shown.add(0, event);
		}
		return page(r, shown, "events");
	}

	private JSONObject page(MobileApiServer.Request r, List<JSONObject> all, String field) throws Exception {
		int size = intParam(r, "pageSize", 10);
		int from = Math.max(0, (intParam(r, "pageNo", 1) - 1) * size);
		JSONArray items = new JSONArray();
		for (int i = from; i < Math.min(all.size(), from + size); i++) items.put(all.get(i));
		return MobileApiServer.ret(0, "").put("total", String.valueOf(all.size()))
				.put("currentCount", String.valueOf(items.length())).put(field, items);
	}

	private JSONObject single(MobileApiServer.Request r, List<JSONObject> all, String field) throws Exception {
		r.user();
		return MobileApiServer.ret(0, "").putOpt(field, find(all, r.get("id")));
	}

	private JSONObject saveEvent(MobileApiServer.Request r, JSONObject event) throws Exception {
		String user = r.user();
		boolean modify = r.get("id") != null;
		if (modify && (event == null || !user.equals(event.getString("owner"))))
			return MobileApiServer.ret(-5240, "事件不存在");
		String content = r.get("content") == null ? "" : r.get("content");
		if (content.trim().isEmpty()) return MobileApiServer.ret(-5233, "事件内容不能为空");
		if (content.length() > MAX_CONTENT) return MobileApiServer.ret(-5234, "事件内容太长了");
		if (!modify) {
			event = new JSONObject().put("id", String.valueOf(ids.incrementAndGet())).put("owner", user)
					.put("user", name(user)).put("img", "").put("auditFlag", "0").put("auditText", "");
			events.add(event);
		}
		event.put("type", r.get("type")).put("content", content).put("address", r.get("address"))
				.put("latitude", r.get("latitude")).put("longitude", r.get("longitude")).put("time", now());
		return MobileApiServer.ret(0, "").put("eventId", event.getString("id"));
	}

	private JSONObject deleteEvent(MobileApiServer.Request r) throws Exception {
		JSONObject event = find(events, r.get("id"));
		if (event == null || !r.user().equals(event.getString("owner"))) return MobileApiServer.ret(-5240, "事件不存在");
		if ("1".equals(event.getString("auditFlag"))) return MobileApiServer.ret(-5241, "该事件已通过审核，不支持删除");
		events.remove(event);
		return MobileApiServer.ret(0, "");
	}

	/** appType 1/2: the photo/licence of the user's car ext1 (CarsApi); 3: a photo of the event ext1; 4: a photo of the complaint ext1; others are kept by key. */
	private JSONObject uploadFile(MobileApiServer.Request r) throws Exception {
		String user = r.user();
		if (r.files.isEmpty()) return MobileApiServer.ret(-5230, "没有文件");
		String field = r.files.keySet().iterator().next();
		String name = r.get(field);
		byte[] bytes = r.files.get(field);
		if (!name.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif)")) return MobileApiServer.ret(-5230, "图片格式有误");
		if (bytes.length > MAX_PHOTO_BYTES) return MobileApiServer.ret(-5231, "图片太大了");
		String appType = r.get("appType"), ext1 = r.get("ext1");
		JSONObject car = "1".equals(appType) || "2".equals(appType) ? server.cars.car(user, ext1) : null;
		if (car == null ? "1".equals(appType) || "2".equals(appType) : CarsApi.AUDIT_PASSED.equals(car.optString("auditFlag")))
			return MobileApiServer.ret(car == null ? -1 : CarsApi.ALREADY_APPROVED, car == null ? "车辆不存在" : "此车辆已通过审核");
		JSONObject owner = "3".equals(appType) ? find(events, ext1) : "4".equals(appType) ? find(complaints, ext1) : null;
		if (("3".equals(appType) || "4".equals(appType)) && (owner == null || !user.equals(owner.getString("owner"))))
			return MobileApiServer.ret(-1, "事件不存在");
		String url = server.storeFile(name, bytes);
		uploads.computeIfAbsent(appType + ":" + ext1, k -> new CopyOnWriteArrayList<>()).add(url);
		if (owner != null) {
			String key = "3".equals(appType) ? "img" : "imageUrl";
			owner.put(key, owner.getString(key).isEmpty() ? url : owner.getString(key) + "," + url);
		}
		return MobileApiServer.ret(0, "").put("eventId", ext1).put("id", ext1);
	}

	private JSONObject releaseComplaint(MobileApiServer.Request r) throws Exception {
		String user = r.user();
		if (empty(r.get("title")) || empty(r.get("content")) || empty(r.get("type")))
			return MobileApiServer.ret(-10001, "标题、内容、类型为必填项");
		JSONObject complaint = new JSONObject().put("id", String.valueOf(ids.incrementAndGet())).put("owner", user)
				.put("type", r.get("type")).put("title", r.get("title")).put("content", r.get("content"))
				.put("status", "1").put("realName", name(user)).put("userName", "").put("adviceTimeStr", now())
				.put("dealPerson", "").put("dealIdea", "").put("imageUrl", "").put("videoUrl", "");
		complaints.add(complaint);
		return MobileApiServer.ret(0, "").put("id", complaint.getString("id"));
	}

	private JSONObject complaintPage(MobileApiServer.Request r) throws Exception {
		String user = r.user();
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject complaint : complaints) if (user.equals(complaint.getString("owner"))) mine.add(0, complaint);
		return page(r, mine, "complaintsAdvices");
	}

	private JSONObject uploadVideo(MobileApiServer.Request r) throws Exception {
		JSONObject complaint = find(complaints, r.get("id"));
		if (complaint == null || !r.user().equals(complaint.getString("owner"))) return MobileApiServer.ret(-1, "投诉建议不存在");
		if (r.files.isEmpty()) return MobileApiServer.ret(-1, "没有文件");
		String field = r.files.keySet().iterator().next();
		complaint.put("videoUrl", server.storeFile(r.get(field), r.files.get(field)));
		return MobileApiServer.ret(0, "上传视频成功");
	}

	/** The name that the user shows under: the nickname, else the login name. */
	private String name(String user) {
		AccountsApi.User account = server.accounts == null ? null : server.accounts.user(user);
		if (account == null) return user;
		return account.niName == null || account.niName.isEmpty() ? account.loginName : account.niName;
	}

	private static JSONObject find(List<JSONObject> all, String id) {
		for (JSONObject item : all) if (item.optString("id").equals(id)) return item;
		return null;
	}

	private static int intParam(MobileApiServer.Request r, String name, int otherwise) {
		try {
			return Integer.parseInt(r.get(name));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
