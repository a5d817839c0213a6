package wellevex;

import android.view.View;

/**
 * 选项选择监听器
 */
public interface ItemClickCallback {
	/**
	 * 选项选择回调函数
	 *
	 * @param anchorView 用于显示选择信息的视图
	 * @param choosed 被选择选项在选项数组当中的位置
	 */
	public void onChoiceSelected(final View anchorView , int choosed);
}
