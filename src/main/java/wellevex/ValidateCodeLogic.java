package wellevex;

import com.brinerel.wellevex.jsonvo.JsonModel;

import java.util.Map;

/**
 * 短信验证码请求
 */
public final class ValidateCodeLogic {

	/**
	 * 获取短信验证码
	 * 
	 * @param mobile
	 *            手机号码（预定时为用户id）
	 * @param type
	 *            0：预定 1：注册 2：找回密码 4：开户
	 */
	public static JsonModel requestValidateCode(String mobile, String type) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("mobile", mobile);
		params.put("type", type);
		// type is passed on as given and not checked against the listed values; the caller gets
		// whatever HttpJsonManager builds, cast to JsonModel.
		return (JsonModel) HttpJsonManager.getObject(ApiUrls.smsValidateCodeUrl, params, 1, JsonModel.class);
	}
}
