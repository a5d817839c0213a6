/*
 * Queries order records off the UI thread and posts the outcome to the activity's handler as a
 * message code. The flag picks one of two code sets: true sends 5, 6 or 9, the load-more codes,
 * and false sends 3, 4 or 7. A ret of 0 with a null orderList counts as no data, -13 as an expired
 * token (8), and any other ret or a null response as failure. The response is stored on the
 * activity before the message goes out, so the handler reads it from there.
 */
package wellevex;

import com.brinerel.wellevex.business.book_record.ui.BookRecordActivity;
import com.brinerel.wellevex.jsonvo.book_record.BookRecordInfosVo;

/*******************************************************************************
 * 
 * 类描述：订单记录管理，加载订单记录线程类 项目名称：WelleVex
 * 
 *******************************************************************************/
public final class BookRecordLoadThread extends Thread {
	/** 页面对象 */
	final BookRecordActivity activity;
	/** 为true时加载更多，为false时刷新 */
	private final boolean isRefresh;

	public BookRecordLoadThread(BookRecordActivity activity, boolean isRefresh) {
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	@Override
	public final void run() {
		BookRecordActivity.getRecordRequest(activity);
		BookRecordInfosVo recordInfoVo = BookRecordLogic.queryBookRecords(BookRecordActivity.getQueryParams(activity));

		if (recordInfoVo != null) {
			if (recordInfoVo.ret == 0) {
				BookRecordActivity.getLogger();
				String message = "查询订单成功>>>>" + recordInfoVo.toString();

				BookRecordActivity.setRecordInfos(activity, recordInfoVo);

				// 如果查询的结果数据为空表示该用户暂无订单记录
				if (BookRecordActivity.getRecordInfos(activity).orderList == null) {
					if (isRefresh) {
						activity.handler.sendEmptyMessage(9);
					} else {
						activity.handler.sendEmptyMessage(7);
					}

				} else {
					if (isRefresh) {
						activity.handler.sendEmptyMessage(5);
					} else {
						activity.handler.sendEmptyMessage(3);
					}

				}

			} else if (recordInfoVo.ret == -13) {
				activity.handler.sendEmptyMessage(8);
			} else {
				// 其他错误码与网络错误一样，查询订单失败
				activity.handler.sendEmptyMessage(isRefresh ? 6 : 4);
			}
		} else if (recordInfoVo == null) {
			// 网络错误，查询订单失败
			BookRecordActivity.getLogger();
			if (isRefresh) {
				activity.handler.sendEmptyMessage(6);
			} else {
				activity.handler.sendEmptyMessage(4);
			}
		}
	}
}
