/*
 * Tests the booking record list against the backend. Two orders booked through BookingUsers are
 * listed newest first. Cancelling is refused for the order due in 10 minutes and allowed once for
 * the other, and the search condition screen filters the list by status and car. A second test
 * swaps the server's order list endpoint for one that answers an error code, checks the retry
 * text, and puts the old endpoint back in finally.
 */
package com.brinerel.wellevex.business.book_record.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.BookingUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mobileapi.BookingApi;
import mobileapi.MobileApiServer;

@RunWith(RobolectricTestRunner.class)
public class BookRecordActivityTest {

	/** The row views of the records list, as its adapter makes them. */
	static List<View> rows(BookRecordActivity activity) {
		// Builds each row with getView and no recycled view, so the rows show the adapter's data
		// at the time of the call; callers call rows again after a change.
		List<View> rows = new ArrayList<View>();
		ListView list = (ListView) activity.findViewById(R.id.book_record_listview);
		for (int i = 0; i < BookRecordActivity.getAdapter(activity).getCount(); i++) {
			rows.add(BookRecordActivity.getAdapter(activity).getView(i, null, list));
		}
		return rows;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheOrdersCancelsAWaitingOneAndFiltersByCarAndStatus() throws Exception {
		BookingUsers.login(true, 0, "蒙B20001", "蒙B20002");
		String first = BookingUsers.book("P001", "蒙B20001", 60);
		// The second order is only 10 minutes ahead, so it cannot be cancelled; the first, 60
		// minutes ahead, can.
		String second = BookingUsers.book("P002", "蒙B20002", 10);
		BookRecordActivity activity = Robolectric.buildActivity(BookRecordActivity.class).setup().get();
		WelleVexStart.settle(500);

		List<View> rows = rows(activity);
		assertEquals(2, rows.size());
		// The newest order, the second, is at index 0.
		assertEquals("订单编号:" + second, text(rows.get(0), R.id.tv_oder_sn));
		assertEquals("等待到达", text(rows.get(1), R.id.tv_status));
		assertEquals("5.0(元)", text(rows.get(1), R.id.tv_fee));

		rows.get(0).findViewById(R.id.btn_cencel).performClick();
		WelleVexStart.settle(500);
		assertEquals("您的订单距离预计到达时间过短，不允许取消", ShadowToast.getTextOfLatestToast());
		rows.get(1).findViewById(R.id.btn_cencel).performClick();
		WelleVexStart.settle(500);
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已取消", text(rows(activity).get(1), R.id.tv_status));
		for (BookingApi.Order order : BookingUsers.server().booking.orders) {
			if (order.orderNo.equals(first)) assertEquals(BookingApi.CANCELLED, order.status);
		}
		// This row view was built before the cancel and still targets the first order, now
		// cancelled, so the tap gives the already-cancelled message.
		rows.get(1).findViewById(R.id.btn_cencel).performClick();
		WelleVexStart.settle(500);
		assertEquals("订单已经取消", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.order_record_llayout_more).performClick();
		// Item 0 of the more menu opens the search condition screen for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent condition = shadowOf(activity).getNextStartedActivityForResult().intent;
		SelectSearchConditionActivity select = Robolectric.buildActivity(SelectSearchConditionActivity.class, condition)
				.setup().get();
		select.findViewById(R.id.lly_order_status).performClick();
		// Status item 1 together with car item 0 leaves only the first order, as the assertion
		// below checks.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		select.findViewById(R.id.lly_lisences).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		select.findViewById(R.id.button_OK).performClick();
		// The result is handed to the record screen here, because the two screens were built
		// separately.
		shadowOf(activity).receiveResult(condition, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		WelleVexStart.settle(500);
		rows = rows(activity);
		assertEquals(1, rows.size());
		assertEquals("订单编号:" + first, text(rows.get(0), R.id.tv_oder_sn));

		// After a pull-down refresh, a search for completed orders of a car that has none shows
		// the empty-result text instead of rows.
		activity.onRefresh();
		WelleVexStart.settle(500);
		// a search after a pull-down shows its own empty result
		shadowOf(activity).receiveResult(condition, Activity.RESULT_OK,
				new Intent().putExtra("status", "已完成").putExtra("license", "蒙B20001"));
		WelleVexStart.settle(500);
		assertEquals("没有相关记录,请点击重试!", ((TextView) activity.findViewById(R.id.book_record_load)).getText().toString());
	}

	@Test
	public void anotherErrorCodeOffersTheRetry() throws Exception {
		BookingUsers.login(true, 0, "蒙B20003");
		// put returns the endpoint it replaces, which is kept so the finally block can restore it.
		MobileApiServer.Endpoint kept = BookingUsers.endpoints().put("myOrderList.do", r -> MobileApiServer.ret(-1, "系统繁忙"));
		try {
			BookRecordActivity activity = Robolectric.buildActivity(BookRecordActivity.class).setup().get();
			WelleVexStart.settle(500);
			assertEquals("网络异常,请点击重试!", ((TextView) activity.findViewById(R.id.book_record_load)).getText().toString());
		} finally {
			BookingUsers.endpoints().put("myOrderList.do", kept);
		}
	}
}
