package wellevex;

/**
 * @ClassName : OnEventDeleteListener
 * @category 事件列表删除监听接口
 */
public interface OnEventDeleteListener {

	/**
	 * Called with the row's event after its operation panel has been hidden.
	 */
	public void onDelete(EventInfoItem eventInfo);

}
