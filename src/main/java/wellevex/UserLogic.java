/*
 * Builds the request parameters for login, registration, password reset and account opening on top
 * of CommonParams.buildCommonParams. Each request is sent through HttpJsonManager.getObject into
 * the given response class, and its result is returned as is. Callers in this package treat a null
 * result as a failed request. fillLoginUser copies a successful LoginVo into a LoginUser.
 */
package wellevex;

import com.brinerel.wellevex.jsonvo.JsonModel;
import com.brinerel.wellevex.jsonvo.myCar.CarInfoItemVo;
import com.brinerel.wellevex.jsonvo.user.LoginVo;
import com.brinerel.wellevex.jsonvo.user.UserRegisterInfoModel;

import java.util.Map;

/**
 * 用户登录、注册、密码及开户相关请求
 */
public final class UserLogic {

	private static final LogTag logger = new LogTag("LoginLogic");

	/**
	 * 登录请求
	 */
	public static LoginVo login(String mobileNum, String password) {
		// The common parameters come first, so the keys put below are added to them or replace any
		// with the same name.
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("user", mobileNum);
		params.put("pwd", password);
		LoginVo result = (LoginVo) HttpJsonManager.getObject(ApiUrls.loginUrl, params, 1, LoginVo.class);
		return result;
	}

	/**
	 * 注册api
	 * 
	 * @param loginName
	 *            用户登录名
	 * @param mobile
	 *            手机号码
	 * @param password
	 *            注册密码
	 * @param smsCode
	 *            短信验证码
	 * @param nickname
	 *            用户昵称
	 * @return UserRegisterInfoModel
	 */
	public static UserRegisterInfoModel register(final String loginName, final String mobile, final String password,
			final String smsCode, final String nickname) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("loginName", loginName);
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("niName", nickname);
		params.put("smsCode", smsCode);
		
		UserRegisterInfoModel model = (UserRegisterInfoModel) HttpJsonManager.getObject(ApiUrls.registerUrl, params,
				1, UserRegisterInfoModel.class);
		return model;
	}

	/**
	 * 给登录用户对象赋值
	 */
	public static void fillLoginUser(LoginUser loginUser, LoginVo loginVo) {
		// A null car list leaves loginUser.cars unchanged. Otherwise each car is appended, so
		// filling the same LoginUser twice doubles its list.
		if (loginVo.user.cars != null) {
			for (CarInfoItemVo carVo : loginVo.user.cars) {
				CarInfo car = new CarInfo();
				// Each copied car field turns an empty string into null. For example, color "" is
				// stored as null, while "red" is kept.
				car.auditFlag = (carVo.auditFlag == null || carVo.auditFlag.equals("")) ? null : carVo.auditFlag;
				car.color = (carVo.color == null || carVo.color.equals("")) ? null : carVo.color;
				car.displacement = (carVo.displacement == null || carVo.displacement.equals("")) ? null : carVo.displacement;
				car.drivingId = (carVo.drivingId == null || carVo.drivingId.equals("")) ? null : carVo.drivingId;
				car.engine = (carVo.engine == null || carVo.engine.equals("")) ? null : carVo.engine;
				car.icon = (carVo.icon == null || carVo.icon.equals("")) ? null : carVo.icon;
				car.license = (carVo.license == null || carVo.license.equals("")) ? null : carVo.license;
				car.owner = (carVo.owner == null || carVo.owner.equals("")) ? null : carVo.owner;
				car.ownerId = (carVo.ownerId == null || carVo.ownerId.equals("")) ? null : carVo.ownerId;
				car.tagSn = (carVo.tagSn == null || carVo.tagSn.equals("")) ? null : carVo.tagSn;
				loginUser.cars.add(car);
			}
		}
		// The user id arrives as a string and is parsed to an int; a non-numeric id throws
		// NumberFormatException.
		loginUser.id = Integer.parseInt(loginVo.user.id);
		loginUser.loginName = loginVo.user.loginName;
		loginUser.loginTime = loginVo.timestamp;
		loginUser.mobile = loginVo.user.mobile;
		loginUser.niName = loginVo.user.niName;
		loginUser.realname = loginVo.user.realName;
		loginUser.token = loginVo.user.token;
		// accountStatus is overwritten only when the response has one, so a null keeps the
		// previous value.
		if (loginVo.user.accountStatus != null) {
			loginUser.accountStatus = loginVo.user.accountStatus;
		}
	}

	/**
	 * 修改密码
	 */
	public static JsonModel resetPassword(final String mobileNum, final String smsCode, final String newPwd) {
		Map<String, String> params = CommonParams.buildCommonParams();
		// This endpoint uses the keys mobileNum and newPwd, while login uses user and pwd.
		params.put("mobileNum", mobileNum);
		params.put("smsCode", smsCode);
		params.put("newPwd", newPwd);

		JsonModel model = (JsonModel) HttpJsonManager.getObject(ApiUrls.modifyPasswordUrl, params,
				1, JsonModel.class);
		return model;
	}

	/**
	 * 开通账号请求
	 */
	public static JsonModel submitOpenAccount(final String operate, final String smsCode,
			final String payPassword) {
		Map<String, String> params = CommonParams.buildCommonParams();
		// Account opening is the only request in this class that adds ver "1" to the common
		// parameters.
		params.put("ver", "1");
		params.put("operate", operate);
		params.put("smsCode", smsCode);
		// OpenAccountSubmitThread passes this value already hashed.
		params.put("password", payPassword);

		JsonModel model = (JsonModel) HttpJsonManager.getObject(ApiUrls.accountUrl, params, 1,
				JsonModel.class);
		return model;
	}

}
