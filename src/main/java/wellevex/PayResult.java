/*
 * Parses the raw payment reply string into its status code and message; a null string leaves both
 * fields null.
 */
package wellevex;

/**
 * 支付宝支付结果：把 pay() 返回的 resultStatus={..};memo={..};result={..} 拆成结果码和结果说明。
 */
public final class PayResult {
	/** 结果码，如 9000 支付成功 */
	public String resultNo;
	/** 结果说明 */
	public String resultMsg;

	public PayResult(String raw) {
		if (raw == null) {
			return;
		}
		for (String field : raw.split(";")) {
			int start = field.indexOf("={");
			if (start < 0 || !field.endsWith("}")) {
				continue;
			}
			// E.g. "resultStatus={9000};memo={ok}" sets resultNo to 9000 and resultMsg to ok.
			String value = field.substring(start + 2, field.length() - 1);
			if (field.startsWith("resultStatus")) {
				resultNo = value;
			} else if (field.startsWith("memo")) {
				resultMsg = value;
			}
		}
	}
}
