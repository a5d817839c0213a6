package com.brinerel.wellevex.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.brinerel.wellevex.WelleVexApplication;

import mobileapi.MobileApiServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import wellevex.LoginUser;
import wellevex.Md5Hasher;
import wellevex.UserLogic;

/**
 * Users for the booking, paid-time and stop-record tests: registered at the backend replacement,
 * logged in and (when asked) given their wallet account through the app's UserLogic, as the app's
 * login and account screens do.
 */
public final class BookingUsers {
	/**
	 * Opens the account and pays; it is always sent hashed with Md5Hasher.
	 */
	public static final String PAY_PASSWORD = "246810";
	private static final AtomicInteger next = new AtomicInteger();

	public static MobileApiServer server() throws Exception {
		return MobileApiServer.shared();
	}

	/** The host's part, as the start does it: the backend replacement, the manifest's permissions. */
	public static void host() throws Exception {
		server();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
	}

	/** The server's endpoints by name, for a test that lets one answer an error for a while. */
	@SuppressWarnings("unchecked")
	public static Map<String, MobileApiServer.Endpoint> endpoints() throws Exception {
		// Found by field name, so renaming endpoints in MobileApiServer breaks this; the map
		// returned is the server's own, so changes take effect there.
		Field field = MobileApiServer.class.getDeclaredField("endpoints");
		field.setAccessible(true);
		return (Map<String, MobileApiServer.Endpoint>) field.get(server());
	}

	/** Posts form fields (name, value, ...) to the backend replacement; its JSON reply. */
	public static JSONObject post(String path, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		// Fields come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		// Only values are URL-encoded.
		for (int i = 0; i < fields.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
					.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// An error status makes getInputStream throw IOException; the reply must be a JSON object.
		return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/**
	 * A new user owning cars with the licenses, logged in as the app's user; with the wallet account
	 * opened when open, and charged fen through a charge that Alipay confirms.
	 */
	public static LoginUser login(boolean open, long fen, String... licenses) throws Exception {
		host();
		// "137" plus at least 8 digits: counter 1 at 123456 ms past a million gives 1234561, so
		// "13701234561".
		String mobile = String.format("137%08d", next.incrementAndGet() + System.currentTimeMillis() % 1000000 * 10);
		// Type 1 asks for a register code; 4 opens an account, and 0 books with the user id as
		// mobile.
		post("/mobileApi/getSmsValidateCode.do", "mobile", mobile, "type", "1");
		post("/mobileApi/register.do", "mobile", mobile, "loginName", "u" + mobile, "password", "pw",
				"smsCode", server().accounts.smsCode(mobile));
		for (String license : licenses) {
			server().cars.carsOf(server().accounts.byMobile(mobile).id).put(new JSONObject().put("license", license));
		}
		LoginUser user = new LoginUser();
		UserLogic.fillLoginUser(user, UserLogic.login(mobile, "pw"));
		WelleVexApplication.setLoginUser(user);
		if (open) {
			post("/mobileApi/getSmsValidateCode.do", "mobile", mobile, "type", "4");
			// The user was filled before the account opened, so its accountStatus is set here.
			UserLogic.submitOpenAccount("1", server().accounts.smsCode(mobile), new Md5Hasher().hash(PAY_PASSWORD));
			user.accountStatus = "1";
		}
		if (fen > 0) {
			String uuid = post("/mobileApi/orderNumberReq.do", "token", user.token).getString("uuid");
			post("/aliPayment/afterPayCallBack.do", "out_trade_no", uuid, "trade_status", "TRADE_SUCCESS",
					"total_fee", String.valueOf(fen / 100.0));
			// The charge counts for the app only once the app side reports it too.
			post("/mobileApi/reportPayResult.do", "token", user.token, "uuid", uuid);
		}
		return user;
	}

	/** Books a berth for the car at the backend, as the booking screen does. */
	public static String book(String parkId, String license, int minutesAhead) throws Exception {
		LoginUser user = WelleVexApplication.getLoginUser();
		post("/mobileApi/getSmsValidateCode.do", "token", user.token, "mobile", userId(), "type", "0");
		return post("/mobileApi/bookBerth.do", "token", user.token, "parkingId", parkId, "license", license,
				"arriveTime", new SimpleDateFormat("yyyy-MM-dd H:m").format(new Date(System.currentTimeMillis() + minutesAhead * 60000L)),
				"payMode", "0", "smsCode", server().accounts.smsCode(user.mobile)).getString("orderNo");
	}

	/** Buys paid time at the backend, as the paid parking screen does; the record's id. */
	public static String buyTime(String parkId, String berth, String license, int minutes) throws Exception {
		LoginUser user = WelleVexApplication.getLoginUser();
		JSONObject order = post("/mobileApi/queryTimePayNeedPayFee.do", "token", user.token, "parkingId", parkId,
				"berth", berth, "license", license, "applyTime", String.valueOf(minutes));
		post("/mobileApi/applyTimePayPark.do", "token", user.token, "parkingId", parkId, "berth", berth,
				"license", license, "startTime", order.getString("startTime"), "endTime", order.getString("endTime"),
				"fee", order.getString("fee"), "password", new Md5Hasher().hash(PAY_PASSWORD));
		JSONObject records = post("/mobileApi/queryMyNotOverTimePayRecord.do", "token", user.token);
		// The last record of the reply is taken as the one just bought; an empty list throws
		// JSONException.
		return records.getJSONArray("records").getJSONObject(records.getJSONArray("records").length() - 1).getString("id");
	}

	/** The name of the park in the backend's table. */
	public static String parkName(String id) throws Exception {
		return server().parks.park(id).name;
	}

	/** The user id that the backend knows the app's user by. */
	public static String userId() {
		return String.valueOf(WelleVexApplication.getLoginUser().id);
	}
}
