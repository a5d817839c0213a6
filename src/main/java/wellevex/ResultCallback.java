package wellevex;

/** 执行操作后的结果回调
 * <p>Title: ResultCallback</p>
 * <p>Description: </p>
 */
public interface ResultCallback {

	/** 操作已开始执行 */
	void onStart();

	
	/** 操作结果回调
	 * @param isSucc 默认操作是否成功
	 */
	void onResult(boolean isSucc);

	/** A pull-down refresh has finished; isSucc tells whether it brought new data. */
	void onRefreshComplete(boolean isSucc);

	/** A load of the next page has finished. */
	void onLoadMoreComplete();

}
