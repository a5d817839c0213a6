/*
 * Part of the backend replacement (see MobileApiServer): each user's e-wallet, in memory, money in
 * fen. The balance starts at 0 and grows only through a charge that Alipay confirmed as paid.
 * Serves queryAccount.do, orderNumberReq.do (a charge order), reportPayResult.do (the app's report
 * of a charge: credits the order once Alipay's notice says it is paid), getEleAccountInfoRecord.do
 * (the records, newest first, a page at a time) and /aliPayment/afterPayCallBack.do, where Alipay
 * (here its stand-in) gives notice of a paid or failed trade. Record types as WalletRecorderItemVo
 * names them: 1 recharge, 2 consume.
 */
package mobileapi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class WalletApi {
	/** reportPayResult.do: the trade failed or is unknown (-5293), Alipay has not confirmed it yet (-5294). */
	public static final int PAY_FAILED = -5293;
	public static final int PAY_UNCONFIRMED = -5294;

	private static final class Wallet {
		long balance;
		final List<JSONObject> records = new ArrayList<>();
	}

	private static final class Order {
		final String user;
		Long paidFen;
		boolean failed;
		boolean credited;

		Order(String user) {
			this.user = user;
		}
	}

	private final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
	private final Map<String, Order> orders = new ConcurrentHashMap<>();
	private final AtomicLong nextId = new AtomicLong(1);

	private final MobileApiServer server;

	public WalletApi(MobileApiServer server) {
		this.server = server;
		server.register("queryAccount.do", this::queryAccount);
		server.register("orderNumberReq.do", this::orderNumber);
		server.register("reportPayResult.do", this::reportPayResult);
		server.register("getEleAccountInfoRecord.do", this::records);
		server.register("afterPayCallBack.do", this::alipayNotice);
	}

	/** The balance in fen. */
	public synchronized long balance(String user) {
		return wallet(user).balance;
	}

	/** Pays from the wallet: false, and nothing taken, when the balance is short. */
	public synchronized boolean pay(String user, long fen, String description) throws Exception {
		Wallet wallet = wallet(user);
		if (wallet.balance < fen) return false;
		wallet.balance -= fen;
		addRecord(wallet, 2, fen, description);
		return true;
	}

	private Wallet wallet(String user) {
		return wallets.computeIfAbsent(user, u -> new Wallet());
	}

	private void addRecord(Wallet wallet, int type, long fen, String description) throws Exception {
		wallet.records.add(0, new JSONObject().put("id", Long.toString(nextId.getAndIncrement()))
				.put("recordType", Integer.toString(type)).put("money", Long.toString(fen))
				.put("description", description)
				.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
	}

	private synchronized JSONObject queryAccount(MobileApiServer.Request request) throws Exception {
		String user = request.user();
		boolean open = server.accounts.isAccountOpen(user);
		return MobileApiServer.ret(0, "").put("userId", user).put("isOpenEle", open ? "1" : "0")
				.put("eleAccountId", open ? "E" + user : "").put("eleBalance", Long.toString(wallet(user).balance))
				.put("isOpenTag", "0");
	}

	private synchronized JSONObject orderNumber(MobileApiServer.Request request) throws Exception {
		String user = request.user();
		String uuid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId.getAndIncrement();
		orders.put(uuid, new Order(user));
		return MobileApiServer.ret(0, "").put("uuid", uuid).put("userId", user)
				.put("mobile", request.get("mobile")).put("userLoginName", request.get("userLoginName"));
	}

	/** Alipay's notice of a trade: out_trade_no, trade_status and total_fee in yuan. */
	private synchronized JSONObject alipayNotice(MobileApiServer.Request request) throws Exception {
		Order order = orders.get(String.valueOf(request.get("out_trade_no")));
		if (order == null) return MobileApiServer.ret(PAY_FAILED, "fail");
		String status = request.get("trade_status");
		if ("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status)) {
			order.paidFen = new BigDecimal(request.get("total_fee")).movePointRight(2).longValueExact();
		} else {
			order.failed = true;
		}
		return MobileApiServer.ret(0, "success");
	}

	private synchronized JSONObject reportPayResult(MobileApiServer.Request request) throws Exception {
		String user = request.user();
		Order order = orders.get(String.valueOf(request.get("uuid")));
		if (order == null || !order.user.equals(user) || order.failed) return MobileApiServer.ret(PAY_FAILED, "支付失败");
		if (order.paidFen == null) return MobileApiServer.ret(PAY_UNCONFIRMED, "支付结果确认中");
		Wallet wallet = wallet(user);
		if (!order.credited) {
			order.credited = true;
			wallet.balance += order.paidFen;
			addRecord(wallet, 1, order.paidFen, "支付宝充值");
		}
		return MobileApiServer.ret(0, "").put("uuid", request.get("uuid")).put("isSuccess", "1")
				.put("walletBalance", Long.toString(wallet.balance));
	}

	private synchronized JSONObject records(MobileApiServer.Request request) throws Exception {
		List<JSONObject> records = wallet(request.user()).records;
		int pageSize = Integer.parseInt(request.get("pageSize"));
		int from = Math.min(records.size(), (Integer.parseInt(request.get("pageNo")) - 1) * pageSize);
		List<JSONObject> page = records.subList(from, Math.min(records.size(), from + pageSize));
		JSONObject reply = MobileApiServer.ret(0, "").put("total", Integer.toString(records.size()))
				.put("currentCount", Integer.toString(page.size()));
		if (!page.isEmpty()) reply.put("records", new JSONArray(page));
		return reply;
	}
}
