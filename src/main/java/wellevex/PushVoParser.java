package wellevex;

import com.brinerel.wellevex.jsonvo.push.PushVo;

/**
 * parse json string and wrap data as a PushVo
 * 
 */
public final class PushVoParser {

	/**
	 * Returns null both when parsing throws and when JsonUtil yields null. Callers must check.
	 */
	public static PushVo parsePushVo(final String jsonStr) {
		PushVo vo = null;
		try {
			vo = (PushVo) JsonUtil.fromJson(jsonStr, PushVo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}
}
