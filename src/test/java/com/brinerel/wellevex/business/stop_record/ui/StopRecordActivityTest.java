/*
 * Robolectric tests of the stop-record screen. Stays are created with BookingUsers.buyTime before
 * open(), and are then checked in the loaded page, in adapter rows, in the detail alert and after
 * filtering by car through the condition screen. The last two tests cover an error answer from the
 * backend and an empty answer.
 */
package com.brinerel.wellevex.business.stop_record.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.BookingUsers;
import com.brinerel.wellevex.business.book_record.ui.SelectSearchConditionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import mobileapi.MobileApiServer;
import wellevex.StopRecordItem;

@RunWith(RobolectricTestRunner.class)
public class StopRecordActivityTest {

	/**
	 * Builds the screen through setup() and calls WelleVexStart.settle(500) before returning it,
	 * so callers read the page only after that call.
	 */
	static StopRecordActivity open() throws Exception {
		StopRecordActivity activity = Robolectric.buildActivity(StopRecordActivity.class).setup().get();
		WelleVexStart.settle(500);
		return activity;
	}

	@Test
	public void listsTheStaysShowsOneAndFiltersByCar() throws Exception {
		// Two plates each get one purchase. The later one, P005, is expected at index 0, so the
		// page lists the newest stay first.
		BookingUsers.login(true, 1000, "蒙B60001", "蒙B60002");
		BookingUsers.buyTime("P001", "61", "蒙B60001", 60);
		BookingUsers.buyTime("P005", "62", "蒙B60002", 30);
		StopRecordActivity activity = open();
		assertEquals(2, StopRecordActivity.getRecordPage(activity).records.size());
		StopRecordItem newest = (StopRecordItem) StopRecordActivity.getRecordPage(activity).records.get(0);
		assertEquals(BookingUsers.parkName("P005"), newest.getParking());
		assertEquals("1.00元", newest.getFee());
		assertEquals("按时停车", newest.getStopType());

		ListView list = (ListView) activity.findViewById(R.id.stop_record_listview);
		// getView(1, …) builds the second row straight from the adapter. Its duration for the 60
		// passed to buyTime reads "1:0:0", with no zero padding.
		View row = StopRecordActivity.getAdapter(activity).getView(1, null, list);
		assertEquals(BookingUsers.parkName("P001"), ((TextView) row.findViewById(R.id.parking_name_textview)).getText().toString());
		assertEquals("1:0:0", ((TextView) row.findViewById(R.id.stop_duration_textview)).getText().toString());
		// ListView click positions count header views while adapter indexes do not, so adapter row
		// 1 is clicked at 1 plus the header count.
		list.performItemClick(null, 1 + list.getHeaderViewsCount(), 0);
		AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(BookingUsers.parkName("P001"), shadowOf(detail).getTitle().toString());
		assertEquals("61", ((TextView) detail.findViewById(R.id.textview_berth)).getText().toString());

		// The "more" alert's first item starts the condition screen for a result. That screen is
		// built from the same intent, with its order-status row hidden, and choosing the second
		// licence picks the second plate.
		activity.findViewById(R.id.stop_record_llayout_more).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent condition = shadowOf(activity).getNextStartedActivityForResult().intent;
		SelectSearchConditionActivity select = Robolectric.buildActivity(SelectSearchConditionActivity.class, condition)
				.setup().get();
		assertEquals(View.GONE, select.findViewById(R.id.lly_order_status).getVisibility());
		select.findViewById(R.id.lly_lisences).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		select.findViewById(R.id.button_OK).performClick();
		// receiveResult is given the intent the screen started for a result, which lets
		// Robolectric match it to the pending request; after settle only the berth-62 stay is
		// left.
		shadowOf(activity).receiveResult(condition, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		WelleVexStart.settle(500);
		assertEquals(1, StopRecordActivity.getRecordPage(activity).records.size());
		assertEquals("62", ((StopRecordItem) StopRecordActivity.getRecordPage(activity).records.get(0)).getBerth());
	}

	@Test
	public void anotherErrorCodeOffersTheRetry() throws Exception {
		BookingUsers.login(true, 0, "蒙B60004");
		// put hands back the previous handler. It is restored in finally even when an assertion
		// fails, so the error answer does not leak into other tests.
		MobileApiServer.Endpoint kept = BookingUsers.endpoints().put("getStopRecord.do", r -> MobileApiServer.ret(-1, "系统繁忙"));
		try {
			StopRecordActivity activity = open();
			// A ret of -1 is treated as a network failure: the empty text asks for a retry and the
			// retry button shows.
			assertEquals("网络异常,请点击重试!", ((TextView) activity.findViewById(R.id.stop_record_txt_empty)).getText().toString());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.stop_record_btn_retry).getVisibility());
		} finally {
			BookingUsers.endpoints().put("getStopRecord.do", kept);
		}
	}

	@Test
	public void withoutStaysSaysSo() throws Exception {
		BookingUsers.login(true, 0, "蒙B60003");
		StopRecordActivity activity = open();
		// With no stays the screen shows its own empty message, yet the retry button is still
		// visible.
		assertEquals("没有相关停车记录", ((TextView) activity.findViewById(R.id.stop_record_txt_empty)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.stop_record_btn_retry).getVisibility());
	}
}
