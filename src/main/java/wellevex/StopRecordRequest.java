package wellevex;

/**
 * 停车记录请求。
 */
public final class StopRecordRequest {
	/**
	 * Null fields are left out of the query; pages start at 1.
	 */
	public String license = null; // 车牌号。
	public Integer pageSize = 10; // 每页条数。
	public Integer pageNo = 1; // 页号。
}
