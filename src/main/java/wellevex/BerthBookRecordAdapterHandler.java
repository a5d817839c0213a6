/*
 * Turns message codes from the adapter's scroll handling and cancel thread into list redraws and
 * toasts on the adapter's context. Code 0 redraws; 11 and 12 report cancel failure or success,
 * with 12 marking the row at selectedIndex as status 0; 13 opens login; the negative codes carry
 * server errors through unchanged.
 */
package wellevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.business.user.ui.LoginActivity;

final class BerthBookRecordAdapterHandler extends Handler {
	final BerthBookRecordAdapter adapter;

	BerthBookRecordAdapterHandler(BerthBookRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			adapter.notifyDataSetChanged();
			break;
		case 11:
			// 网络错误，取消订单失败
			ToastUtil.show( adapter.context, "网络错误，取消订单失败");
			break;
		case 12: {
			// 取消订单成功
			ToastUtil.show( adapter.context, "订单取消成功");
			((BookRecordItem) adapter.items.get(adapter.selectedIndex)).status = 0;
			adapter.notifyDataSetChanged();
		}
			break;
		case 13: {

			ToastUtil.show( adapter.context, "token失效，请重新登录");
			// 跳转到登录界面
			Intent it = new Intent(adapter.context, LoginActivity.class);
			adapter.context.startActivity(it);
		}
			break;
		case -5190:
			ToastUtil.show( adapter.context, "订单编号为空");
			break;
		case -5191:
			ToastUtil.show( adapter.context, "订单不存在");
			break;
		case -5192:
			ToastUtil.show( adapter.context, "订单已经取消");
			break;
		case -5193:
			ToastUtil.show( adapter.context, "订单已经完成，不能进行取消操作");
			break;
		case -5194:
			ToastUtil.show( adapter.context, "您的订单距离预计到达时间过短，不允许取消");
			break;
		default:
			break;
		}
	}
}
