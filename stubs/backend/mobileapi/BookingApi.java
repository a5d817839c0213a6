/*
 * Part of the stand-in for the WelleVex backend (see MobileApiServer): berth booking with
 * its orders, paid parking time with its renewal, and the stop records. A booking takes a free
 * berth of a bookable park (MobileApiServer.parks) for one of the user's cars (cars), checked
 * with the SMS code and, paid from the wallet, the pay password (accounts); paid time is bought
 * for a berth of a park that takes it. Payments come from the wallet balance (wallet) and are
 * refused when it is short. Each paid time is one stop record, which a renewal extends.
 */
package mobileapi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class BookingApi {
	/** How far ahead an arrival may be booked, in minutes. */
	public static final int BOOK_TIME_LIMIT = 120;
	/** The booking service fee, in fen. */
	public static final int BOOK_FEE = 500;
	/** Paid time costs this much, in fen, for each half hour begun. */
	public static final int FEE_PER_HALF_HOUR = 100;
	/** A waiting order can't be cancelled this close to its arrival, in minutes. */
	public static final int CANCEL_MIN_AHEAD = 15;
	/** A waiting order is cancelled when the car is this late, in minutes. */
	public static final int ARRIVAL_GRACE = 30;

	/** Order statuses as the booking records screen shows them. */
	public static final int CANCELLED = 0, TIMED_OUT = 1, WAITING = 2, DELAYED = 3, DONE = 4;

	/** A berth booking. */
	public static final class Order {
		public final String id, orderNo, user, parkingId, parkingName, berthNo, license, payMode, createTime;
		public final Date arrive;
		public volatile int status = WAITING;

		Order(String id, String orderNo, String user, ParksApi.Park park, String berthNo, String license,
				String payMode, Date arrive) {
			this.id = id;
			this.orderNo = orderNo;
			this.user = user;
			this.parkingId = park.id;
			this.parkingName = park.name;
			this.berthNo = berthNo;
			this.license = license;
			this.payMode = payMode;
			this.arrive = arrive;
			this.createTime = format(new Date());
		}
	}

	/** Paid parking time on a berth, extended by renewals; also the stop record of that stay. */
	public static final class TimePayRecord {
		public final String id, user, parkingId, parkingName, berthNo, license;
		public final Date start;
		public volatile Date end;
		public volatile int applyTime, fee;

		TimePayRecord(String id, String user, ParksApi.Park park, String berthNo, String license, Date start) {
			this.id = id;
			this.user = user;
			this.parkingId = park.id;
			this.parkingName = park.name;
			this.berthNo = berthNo;
			this.license = license;
			this.start = start;
		}

		boolean over() {
			return !end.after(new Date());
		}
	}

	private final MobileApiServer server;
	public final List<Order> orders = new ArrayList<>();
	public final List<TimePayRecord> timePayRecords = new ArrayList<>();
	private final AtomicInteger nextId = new AtomicInteger(1);

	BookingApi(MobileApiServer server) {
		this.server = server;
		server.register("orderMaxTimeLimitQuery.do", this::timeLimit);
		server.register("parkFee.do", this::fee);
		server.register("bookBerth.do", this::book);
		server.register("myOrderList.do", this::orderList);
		server.register("orderCancel.do", this::cancel);
		server.register("querySupportTimePayParkingList.do", this::timePayParks);
		server.register("queryTimePayNeedPayFee.do", this::timePayFee);
		server.register("applyTimePayPark.do", this::applyTimePay);
		server.register("queryMyNotOverTimePayRecord.do", this::notOverRecords);
		server.register("queryTimePayNeedPayRenewFee.do", this::renewFee);
		server.register("applyTimePayRenewPark.do", this::renew);
		server.register("getStopRecord.do", this::stopRecords);
	}

	static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	private static Date parse(String text, String pattern) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			return text == null ? null : format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static String yuan(int fen) {
		return String.format("%d.%02d", fen / 100, fen % 100);
	}

	/** The fee of paid time, in fen. */
	public static int timePayFee(int minutes) {
		return (minutes + 29) / 30 * FEE_PER_HALF_HOUR;
	}

	private boolean ownsCar(String user, String license) throws Exception {
		JSONArray cars = server.cars.carsOf(user);
		for (int i = 0; i < cars.length(); i++) {
			if (cars.getJSONObject(i).optString("license").equals(license)) return true;
		}
		return false;
	}

	private JSONObject timeLimit(MobileApiServer.Request request) throws Exception {
		ParksApi.Park park = server.parks.park(request.get("parkingId"));
		if (park == null || !park.bookable) return MobileApiServer.ret(-5075, "此停车场不支持预定");
		return MobileApiServer.ret(0, "成功").put("maxTimeLimit", String.valueOf(BOOK_TIME_LIMIT));
	}

	private JSONObject fee(MobileApiServer.Request request) throws Exception {
		ParksApi.Park park = server.parks.park(request.get("parkingId"));
		if (park == null || !park.bookable) return MobileApiServer.ret(-5171, "此停车场暂不支持预定");
		return MobileApiServer.ret(0, "成功").put("payMode", "1,0").put("bookFee", String.valueOf(BOOK_FEE))
				.put("feeDec", "预定服务费" + yuan(BOOK_FEE) + "元，停车费按停车场标准另收");
	}

	private JSONObject book(MobileApiServer.Request request) throws Exception {
		String user = request.user();
		ParksApi.Park park = server.parks.park(request.get("parkingId"));
		if (park == null || !park.bookable) return MobileApiServer.ret(-5075, "此停车场不支持预定");
		String license = request.get("license");
		if (!ownsCar(user, license)) return MobileApiServer.ret(-1, "车辆不属于当前用户");
		Date arrive = parse(request.get("arriveTime"), "yyyy-MM-dd H:m");
		long now = System.currentTimeMillis();
		if (arrive == null || arrive.getTime() <= now || arrive.getTime() > now + BOOK_TIME_LIMIT * 60000L) {
			return MobileApiServer.ret(-1, "预计到达时间不符合要求");
		}
		String payMode = String.valueOf(request.get("payMode"));
		synchronized (orders) {
			if (!server.accounts.useSmsCode(server.accounts.user(user).mobile, request.get("smsCode"))) {
				return MobileApiServer.ret(-5073, "短信验证码不对");
			}
			if (payMode.equals("1") && !server.accounts.payPasswordMatches(user, request.get("password"))) {
				return MobileApiServer.ret(-5074, "支付密码不对");
			}
			expireOrders();
			for (Order order : orders) {
				if (order.license.equals(license) && (order.status == WAITING || order.status == DELAYED)) {
					return MobileApiServer.ret(-5078, "不可重复预定");
				}
			}
			if (park.empty <= 0) return MobileApiServer.ret(-5071, "没有车位可预定");
			if (payMode.equals("1") && !server.wallet.pay(user, BOOK_FEE, "预定" + park.name)) {
				return MobileApiServer.ret(-5076, "账户余额不足");
			}
			park.empty--;
			String id = String.valueOf(nextId.getAndIncrement());
			String berthNo = String.format("%03d", park.berths - park.empty);
			Order order = new Order(id, "B" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id,
					user, park, berthNo, license, payMode, arrive);
			orders.add(order);
			return MobileApiServer.ret(0, "预定成功").put("orderNo", order.orderNo).put("payMode", payMode)
					.put("bookFee", String.valueOf(BOOK_FEE))
					.put("feeDec", "预定服务费" + yuan(BOOK_FEE) + "元")
					.put("orderDec", "车辆“" + license + "”已预定" + park.name + berthNo + "车位，请于"
							+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(arrive) + "前到达。");
		}
	}

	/** Waiting orders whose car is more than the grace late are cancelled and free their berth. */
	private void expireOrders() {
		long late = System.currentTimeMillis() - ARRIVAL_GRACE * 60000L;
		for (Order order : orders) {
			if ((order.status == WAITING || order.status == DELAYED) && order.arrive.getTime() < late) {
				order.status = TIMED_OUT;
				server.parks.park(order.parkingId).empty++;
			}
		}
	}

	private JSONObject orderList(MobileApiServer.Request request) throws Exception {
		String user = request.user();
		String license = request.get("license"), status = request.get("status");
		List<Order> found = new ArrayList<>();
		synchronized (orders) {
			expireOrders();
			for (Order order : orders) {
				if (order.user.equals(user) && (license == null || license.isEmpty() || order.license.equals(license))
						&& (status == null || status.isEmpty() || status.equals(String.valueOf(order.status)))) {
					found.add(0, order);
				}
			}
		}
		int pageSize = Math.max(1, number(request.get("pageSize"), 10)), pageNo = Math.max(1, number(request.get("pageNo"), 1));
		JSONArray rows = new JSONArray();
		for (Order order : found.subList(Math.min(found.size(), (pageNo - 1) * pageSize), Math.min(found.size(), pageNo * pageSize))) {
			rows.put(new JSONObject().put("id", order.id).put("orderNo", order.orderNo)
					.put("parkingName", order.parkingName).put("berthNo", order.berthNo)
					.put("createTime", order.createTime)
					.put("bookTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(order.arrive))
					.put("status", String.valueOf(order.status)).put("licenseNumber", order.license)
					.put("phone", server.accounts.user(user).mobile).put("bookFee", String.valueOf(BOOK_FEE))
					.put("feePayType", order.payMode));
		}
		return MobileApiServer.ret(0, "成功").put("totalRecord", found.size())
				.put("totalPage", (found.size() + pageSize - 1) / pageSize).put("orderList", rows);
	}

	private JSONObject cancel(MobileApiServer.Request request) throws Exception {
		String user;
		try {
			user = request.user();
		} catch (MobileApiServer.TokenExpired e) {
			return MobileApiServer.ret(-5054, "token失效，请重新登录");
		}
		String orderSn = request.get("orderSn");
		if (orderSn == null || orderSn.isEmpty()) return MobileApiServer.ret(-5190, "订单编号为空");
		synchronized (orders) {
			expireOrders();
			for (Order order : orders) {
				if (!order.orderNo.equals(orderSn) || !order.user.equals(user)) continue;
				if (order.status == CANCELLED || order.status == TIMED_OUT) return MobileApiServer.ret(-5192, "订单已经取消");
				if (order.status == DONE) return MobileApiServer.ret(-5193, "订单已经完成，不能进行取消操作");
				if (order.arrive.getTime() - System.currentTimeMillis() < CANCEL_MIN_AHEAD * 60000L) {
					return MobileApiServer.ret(-5194, "订单距离预计到达时间过短，不允许取消");
				}
				order.status = CANCELLED;
				server.parks.park(order.parkingId).empty++;
				return MobileApiServer.ret(0, "订单取消成功");
			}
		}
		return MobileApiServer.ret(-5191, "订单不存在");
	}

	private JSONObject timePayParks(MobileApiServer.Request request) throws Exception {
		JSONArray rows = new JSONArray();
		for (ParksApi.Park park : server.parks.parks) if (park.timePay) rows.put(park.toJson());
		return MobileApiServer.ret(0, "成功").put("parkings", rows);
	}

	/** Why paid time can't be had for the car on this berth, or null when it can. */
	private String timePayRefusal(String user, ParksApi.Park park, String berth, String license) throws Exception {
		if (park == null || !park.timePay) return "此停车场不支持自主停车";
		if (!ownsCar(user, license)) return "车辆不属于当前用户";
		if (berth == null || berth.isEmpty()) return "请输入正确的泊位号";
		for (TimePayRecord record : timePayRecords) {
			if (record.parkingId.equals(park.id) && record.berthNo.equals(berth) && !record.over()) {
				return "该泊位已在按时停车中";
			}
		}
		return null;
	}

	private JSONObject timePayFee(MobileApiServer.Request request) throws Exception {
		String user = request.user();
		ParksApi.Park park = server.parks.park(request.get("parkingId"));
		int minutes = number(request.get("applyTime"), 0);
		synchronized (timePayRecords) {
			String refusal = timePayRefusal(user, park, request.get("berth"), request.get("license"));
			if (refusal != null) return MobileApiServer.ret(-1, refusal);
		}
		if (minutes <= 0) return MobileApiServer.ret(-1, "请设置正确的停车时长");
		Date start = new Date(System.currentTimeMillis() / 1000 * 1000);
		return MobileApiServer.ret(0, "成功").put("startTime", format(start))
				.put("endTime", format(new Date(start.getTime() + minutes * 60000L)))
				.put("fee", String.valueOf(timePayFee(minutes)))
				.put("feeDec", yuan(FEE_PER_HALF_HOUR) + "元/半小时");
	}

	/** Minutes from start to end when both parse and the fee is theirs, else -1. */
	private static int paidMinutes(Date start, Date end, String fee) {
		if (start == null || end == null || !end.after(start)) return -1;
		int minutes = (int) ((end.getTime() - start.getTime()) / 60000);
		return String.valueOf(timePayFee(minutes)).equals(fee) ? minutes : -1;
	}

	private JSONObject applyTimePay(MobileApiServer.Request request) throws Exception {
		String user = request.user();
		ParksApi.Park park = server.parks.park(request.get("parkingId"));
		Date start = parse(request.get("startTime"), "yyyy-MM-dd HH:mm:ss");
		Date end = parse(request.get("endTime"), "yyyy-MM-dd HH:mm:ss");
		int minutes = paidMinutes(start, end, request.get("fee"));
		synchronized (timePayRecords) {
			String refusal = timePayRefusal(user, park, request.get("berth"), request.get("license"));
			if (refusal != null) return MobileApiServer.ret(-1, refusal);
			if (minutes <= 0 || !end.after(new Date())) return MobileApiServer.ret(-1, "交易单已失效，请重新下单");
			if (!server.accounts.payPasswordMatches(user, request.get("password"))) {
				return MobileApiServer.ret(-5074, "支付密码不对");
			}
			int fee = timePayFee(minutes);
			if (!server.wallet.pay(user, fee, "按时停车" + park.name)) return MobileApiServer.ret(-5076, "账户余额不足");
			TimePayRecord record = new TimePayRecord("T" + nextId.getAndIncrement(), user, park,
					request.get("berth"), request.get("license"), start);
			record.end = end;
			record.applyTime = minutes;
			record.fee = fee;
			timePayRecords.add(record);
		}
		return MobileApiServer.ret(0, "停车申请成功");
	}

	private JSONObject notOverRecords(MobileApiServer.Request request) throws Exception {
		String user = request.user();
		JSONArray rows = new JSONArray();
		synchronized (timePayRecords) {
			for (TimePayRecord record : timePayRecords) {
				if (!record.user.equals(user) || record.over()) continue;
				rows.put(new JSONObject().put("id", record.id).put("parkingId", record.parkingId)
						.put("parkingName", record.parkingName).put("berthNo", record.berthNo)
						.put("license", record.license).put("applyTime", record.applyTime)
						.put("startTime", format(record.start)).put("endTime", format(record.end))
						.put("fee", record.fee)
						.put("restTime", (int) ((record.end.getTime() - System.currentTimeMillis()) / 1000)));
			}
		}
		return MobileApiServer.ret(0, "成功").put("records", rows);
	}

	private JSONObject renewFee(MobileApiServer.Request request) throws Exception {
		String user = request.user();
		int minutes = number(request.get("applyTime"), 0);
		synchronized (timePayRecords) {
			for (TimePayRecord record : timePayRecords) {
				if (!record.id.equals(request.get("recordId")) || !record.user.equals(user) || record.over()) continue;
				if (minutes <= 0) return MobileApiServer.ret(-1, "请设置正确的停车时长");
				return MobileApiServer.ret(0, "成功").put("startTime", format(record.end))
						.put("endTime", format(new Date(record.end.getTime() + minutes * 60000L)))
						.put("fee", String.valueOf(timePayFee(minutes)));
			}
		}
		return MobileApiServer.ret(-1, "停车记录不存在或已结束");
	}

	private JSONObject renew(MobileApiServer.Request request) throws Exception {
		String user = request.user();
		Date start = parse(request.get("startTime"), "yyyy-MM-dd HH:mm:ss");
		Date end = parse(request.get("endTime"), "yyyy-MM-dd HH:mm:ss");
		int minutes = paidMinutes(start, end, request.get("fee"));
		synchronized (timePayRecords) {
			for (TimePayRecord record : timePayRecords) {
				if (!record.user.equals(user) || record.over() || !record.parkingId.equals(request.get("parkingId"))
						|| !record.berthNo.equals(request.get("berth")) || !record.license.equals(request.get("license"))) {
					continue;
				}
				if (minutes <= 0 || !record.end.equals(start)) return MobileApiServer.ret(-1, "交易单已失效，请重新下单");
				if (!server.accounts.payPasswordMatches(user, request.get("password"))) {
					return MobileApiServer.ret(-5074, "支付密码不对");
				}
				int fee = timePayFee(minutes);
				if (!server.wallet.pay(user, fee, "按时停车续费" + record.parkingName)) {
					return MobileApiServer.ret(-5076, "账户余额不足");
				}
				record.end = end;
				record.applyTime += minutes;
				record.fee += fee;
				return MobileApiServer.ret(0, "续费申请成功");
			}
		}
		return MobileApiServer.ret(-1, "停车记录不存在或已结束");
	}

	/** The paid stays of the user's cars, newest first; another's car is refused (-5151). */
	private JSONObject stopRecords(MobileApiServer.Request request) throws Exception {
		String user = request.user();
		String license = request.get("license");
		if (license != null && !license.isEmpty() && !ownsCar(user, license)) return MobileApiServer.ret(-5151, "权限受限");
		List<TimePayRecord> found = new ArrayList<>();
		synchronized (timePayRecords) {
			for (TimePayRecord record : timePayRecords) {
				if (record.user.equals(user) && (license == null || license.isEmpty() || record.license.equals(license))) {
					found.add(0, record);
				}
			}
		}
		int pageSize = Math.max(1, number(request.get("pageSize"), 10)), pageNo = Math.max(1, number(request.get("pageNo"), 1));
		List<TimePayRecord> page = found.subList(Math.min(found.size(), (pageNo - 1) * pageSize), Math.min(found.size(), pageNo * pageSize));
		JSONArray rows = new JSONArray();
		for (TimePayRecord record : page) {
			rows.put(new JSONObject().put("parking", record.parkingName).put("berth", record.berthNo)
					.put("arrive", format(record.start)).put("leave", format(record.end))
					.put("fee", String.valueOf(record.fee)).put("stopType", "2").put("payType", "1"));
		}
		return MobileApiServer.ret(0, "成功").put("currentCount", String.valueOf(page.size()))
				.put("total", String.valueOf(found.size())).put("records", rows);
	}
}
