/*
 * Part of the stand-in for the WelleVex backend (see MobileApiServer): the accounts. Users,
 * the SMS codes (the SMS gateway can't be had: the code issued for a mobile is kept here, where a
 * run reads it as a user reads the text message), login with its token, password reset, the
 * e-wallet account with its pay password, and the version check.
 */
package mobileapi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountsApi {
	/** A registered user. payPassword is null until the wallet account is opened. */
	public static final class User {
		public final String id;
		public final String loginName;
		public final String mobile;
		public final String niName;
		public volatile String password;
		public volatile String payPassword;

		User(String id, String loginName, String mobile, String niName, String password) {
			this.id = id;
			this.loginName = loginName;
			this.mobile = mobile;
			this.niName = niName;
			this.password = password;
		}
	}

	/** The newest release that the version check reports; at first the app's own version. */
	public volatile int versionCode = 1;
	public volatile String versionName = "1.0";
	public volatile String modify = "";
	public volatile String appUrl = "";

	private final MobileApiServer server;
	private final Map<String, User> users = new ConcurrentHashMap<>();
	private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
	private final AtomicInteger nextId = new AtomicInteger(1);
	private final SecureRandom random = new SecureRandom();

	AccountsApi(MobileApiServer server) {
		this.server = server;
		server.register("getSmsValidateCode.do", this::smsValidateCode);
		server.register("register.do", this::register);
		server.register("login.do", this::login);
		server.register("modifyPassword.do", this::modifyPassword);
		server.register("account.do", this::account);
		server.register("updataCheck.do", this::updateCheck);
	}

	/** The last code sent to the mobile and not yet used, as its text message shows it. */
	public String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** Whether the code is the one sent to the mobile; a matching code is used up. */
	public boolean useSmsCode(String mobile, String code) {
		return code != null && smsCodes.remove(mobile, code);
	}

	public User user(String id) {
		return users.get(id);
	}

	public User byMobile(String mobile) {
		for (User user : users.values()) {
			if (user.mobile.equals(mobile)) return user;
		}
		return null;
	}

	public User byLoginName(String loginName) {
		for (User user : users.values()) {
			if (user.loginName.equals(loginName)) return user;
		}
		return null;
	}

	public boolean isAccountOpen(String userId) {
		User user = users.get(userId);
		return user != null && user.payPassword != null;
	}

	/** Whether the pay password, hashed as the app sends it, is the one set when the account opened. */
	public boolean payPasswordMatches(String userId, String hashedPayPassword) {
		User user = users.get(userId);
		return user != null && user.payPassword != null && user.payPassword.equals(hashedPayPassword);
	}

	/** type 1 register, 2 password, 4 wallet account: the mobile; type 0 (booking): the user id. */
	private JSONObject smsValidateCode(MobileApiServer.Request request) throws Exception {
		String mobile = request.get("mobile");
		if ("0".equals(request.get("type"))) {
			User user = users.get(String.valueOf(mobile));
			mobile = user == null ? null : user.mobile;
		} else if ("2".equals(request.get("type")) && byMobile(mobile) == null) {
			return MobileApiServer.ret(-5090, "手机号码未注册");
		}
		if (mobile == null || mobile.isEmpty()) return MobileApiServer.ret(-1, "手机号码有误");
		smsCodes.put(mobile, String.format("%04d", random.nextInt(10000)));
		return MobileApiServer.ret(0, "验证码已发送");
	}

	private JSONObject register(MobileApiServer.Request request) throws Exception {
		String mobile = request.get("mobile");
		String loginName = request.get("loginName");
		synchronized (users) {
			if (byMobile(mobile) != null) return MobileApiServer.ret(-5080, "此手机号码已经注册过");
			if (!useSmsCode(mobile, request.get("smsCode"))) return MobileApiServer.ret(-5081, "短信验证码错误");
			if (loginName == null || byLoginName(loginName) != null) return MobileApiServer.ret(-5083, "用户名已存在");
			String id = String.valueOf(nextId.getAndIncrement());
			users.put(id, new User(id, loginName, mobile, request.get("niName"), request.get("password")));
		}
		return MobileApiServer.ret(0, "注册成功");
	}

	/** user is a mobile (all digits) or a login name. */
	private JSONObject login(MobileApiServer.Request request) throws Exception {
		String name = String.valueOf(request.get("user"));
		boolean isMobile = name.matches("[0-9]+");
		User user = isMobile ? byMobile(name) : byLoginName(name);
		if (user == null) return isMobile ? MobileApiServer.ret(-5090, "手机号码未注册") : MobileApiServer.ret(-5092, "用户未注册");
		if (!user.password.equals(request.get("pwd"))) return MobileApiServer.ret(-5091, "登录密码有误");
		JSONArray cars = server.cars.carsOf(user.id);
		JSONObject vo = new JSONObject().put("id", user.id).put("loginName", user.loginName)
				.put("mobile", user.mobile).put("niName", user.niName).put("realName", "")
				.put("token", server.issueToken(user.id)).put("accountStatus", user.payPassword != null ? "1" : "0")
				.put("cars", cars);
		return MobileApiServer.ret(0, "登录成功").put("user", vo);
	}

	private JSONObject modifyPassword(MobileApiServer.Request request) throws Exception {
		User user = byMobile(request.get("mobileNum"));
		if (user == null) return MobileApiServer.ret(-5090, "手机号码未注册");
		if (!useSmsCode(user.mobile, request.get("smsCode"))) return MobileApiServer.ret(-5081, "短信验证码错误");
		String newPwd = request.get("newPwd");
		if (newPwd == null || newPwd.isEmpty()) return MobileApiServer.ret(-1, "新密码不能为空");
		user.password = newPwd;
		return MobileApiServer.ret(0, "密码修改成功");
	}

	/** operate 1: open the e-wallet account of the token's user with the hashed pay password. */
	private JSONObject account(MobileApiServer.Request request) throws Exception {
		User user = users.get(request.user());
		if (user == null || !"1".equals(request.get("operate"))) return MobileApiServer.ret(-1, "开户失败");
		if (user.payPassword != null) return MobileApiServer.ret(-5181, "账户已开通");
		if (!useSmsCode(user.mobile, request.get("smsCode"))) return MobileApiServer.ret(-5182, "短信验证码错误");
		String password = request.get("password");
		if (password == null || password.isEmpty()) return MobileApiServer.ret(-1, "支付密码不能为空");
		user.payPassword = password;
		return MobileApiServer.ret(0, "开户成功");
	}

	private JSONObject updateCheck(MobileApiServer.Request request) throws Exception {
		return MobileApiServer.ret(0, "").put("appInfo", new JSONObject().put("versionCode", versionCode)
				.put("versionName", versionName).put("modify", modify).put("appUrl", appUrl));
	}
}
