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
	public static void fillLoginUser(LoginUser lp, LoginVo loginVo) {
		if (loginVo.user.cars != null) {
			for (CarInfoItemVo vc : loginVo.user.cars) {
				CarInfo c = new CarInfo();
				c.auditFlag = (vc.auditFlag == null || vc.auditFlag.equals("")) ? null : vc.auditFlag;
				c.color = (vc.color == null || vc.color.equals("")) ? null : vc.color;
				c.displacement = (vc.displacement == null || vc.displacement.equals("")) ? null : vc.displacement;
				c.drivingId = (vc.drivingId == null || vc.drivingId.equals("")) ? null : vc.drivingId;
				c.engine = (vc.engine == null || vc.engine.equals("")) ? null : vc.engine;
				c.icon = (vc.icon == null || vc.icon.equals("")) ? null : vc.icon;
				c.license = (vc.license == null || vc.license.equals("")) ? null : vc.license;
				c.owner = (vc.owner == null || vc.owner.equals("")) ? null : vc.owner;
				c.ownerId = (vc.ownerId == null || vc.ownerId.equals("")) ? null : vc.ownerId;
				c.tagSn = (vc.tagSn == null || vc.tagSn.equals("")) ? null : vc.tagSn;
				lp.cars.add(c);
			}
		}
		lp.id = Integer.parseInt(loginVo.user.id);
		lp.loginName = loginVo.user.loginName;
		lp.loginTime = loginVo.timestamp;
		lp.mobile = loginVo.user.mobile;
		lp.niName = loginVo.user.niName;
		lp.realname = loginVo.user.realName;
		lp.token = loginVo.user.token;
		if (loginVo.user.accountStatus != null) {
			lp.accountStatus = loginVo.user.accountStatus;
		}
	}

	/**
	 * 修改密码
	 */
	public static JsonModel resetPassword(final String mobileNum, final String smsCode, final String newPwd) {
		Map<String, String> params = CommonParams.buildCommonParams();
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
		params.put("ver", "1");
		params.put("operate", operate);
		params.put("smsCode", smsCode);
		params.put("password", payPassword);

		JsonModel model = (JsonModel) HttpJsonManager.getObject(ApiUrls.accountUrl, params, 1,
				JsonModel.class);
		return model;
	}

}
