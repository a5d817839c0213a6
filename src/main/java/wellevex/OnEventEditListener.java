/*
 * The adapter calls this with a row's event when its edit label is tapped.
 */
package wellevex;

/**
 * @category 事件列表上的编辑监听器
 */
public interface OnEventEditListener {

	public void onEdit(EventInfoItem eventInfo);

}
