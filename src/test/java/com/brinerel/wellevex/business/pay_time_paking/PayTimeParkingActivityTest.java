/*
 * Tests buying paid parking time for a berth. click() presses a view and gives the main looper
 * half a second to respond. The confirm button is refused until each choice is made, in a fixed
 * order: park, then car, then berth number, then duration. The order dialog shows the price,
 * counts down, and asks for the pay password, and a successful payment debits the wallet and adds
 * a time record on the fake server. The second test cancels an order, steps back from the password
 * panel, and is refused for a zero balance.
 */
package com.brinerel.wellevex.business.pay_time_paking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.BookingUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobileapi.BookingApi;

/**
 * The two tests log in their own users with separate plates, so they do not share a car.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTimeParkingActivityTest {

	static void click(PayTimeParkingActivity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		// Half a second lets the posted toasts, dialogs and loads appear before the test reads
		// them.
		WelleVexStart.settle(500);
	}

	static String text(Dialog dialog, int id) {
		// Throws ClassCastException if the id does not name a TextView in the dialog.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void buysPaidTimeForABerthAfterEachChoiceIsMade() throws Exception {
		// The user starts with a balance of 1000.
		BookingUsers.login(true, 1000, "蒙B40001");
		PayTimeParkingActivity activity = Robolectric.buildActivity(PayTimeParkingActivity.class).setup().get();
		WelleVexStart.settle(500);

		// The confirm button is pressed once before each choice, to check each refusal message in
		// turn.
		click(activity, R.id.btn_ok);
		assertEquals("请选择停车场！", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.tv_parking);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Item 0 of the park dialog is P001.
		assertEquals(BookingUsers.parkName("P001"), ((TextView) activity.findViewById(R.id.tv_parking)).getText().toString());
		click(activity, R.id.btn_ok);
		assertEquals("请选择车辆！", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.buy_time_txt_license);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		click(activity, R.id.btn_ok);
		assertEquals("请输入正确的泊位号！", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.edt_berth_no)).setText("41");
		click(activity, R.id.btn_ok);
		assertEquals("请设置正确的停车时长", ShadowToast.getTextOfLatestToast());
		// The hour step adds one hour and the minute step then takes one off: 1:00 becomes 0:59,
		// as the next asserts show.
		click(activity, R.id.img_hour_add);
		click(activity, R.id.img_minute_decrese);
		assertEquals("0", ((TextView) activity.findViewById(R.id.txt_hour)).getText().toString());
		assertEquals("59", ((TextView) activity.findViewById(R.id.txt_minute)).getText().toString());
		// Two minute steps take 0:59 to 1:00 and then to 1:01, so the minutes roll over into the
		// hour.
		click(activity, R.id.img_minute_add);
		click(activity, R.id.img_minute_add);
		assertEquals("1", ((TextView) activity.findViewById(R.id.txt_hour)).getText().toString());
		assertEquals("1", ((TextView) activity.findViewById(R.id.txt_minute)).getText().toString());

		click(activity, R.id.btn_ok);
		Dialog order = ShadowDialog.getLatestDialog();
		assertEquals(BookingUsers.parkName("P001"), text(order, R.id.txt_parkname));
		assertEquals("41", text(order, R.id.txt_berth));
		// The price shown for 1 h 1 min.
		assertEquals("3.0", text(order, R.id.txt_fee));
		WelleVexStart.settle(1100);
		// After about a second the order's countdown shows 59.
		assertEquals("59", text(order, R.id.txt_count));
		// Confirming the order moves to the password panel, where an empty password is refused.
		order.findViewById(R.id.btn_ok).performClick();
		order.findViewById(R.id.pay_time_pwd_btn_ok).performClick();
		assertEquals("请输入正确的支付密码！", ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.edt_pay_time_pwd)).setText(BookingUsers.PAY_PASSWORD);
		order.findViewById(R.id.pay_time_pwd_btn_ok).performClick();
		WelleVexStart.settle(500);
		assertEquals("停车申请成功！", text(ShadowDialog.getLatestDialog(), R.id.txt_pay_result));
		// The wallet counts in hundredths of the displayed fee: 3.0 is shown, so 300 comes off
		// 1000.
		assertEquals(700, BookingUsers.server().wallet.balance(BookingUsers.userId()));
		// The purchase is appended as the last time record.
		BookingApi.TimePayRecord record = BookingUsers.server().booking.timePayRecords
				.get(BookingUsers.server().booking.timePayRecords.size() - 1);
		assertEquals("41", record.berthNo);
		// 1 h 1 min is stored as 61 minutes.
		assertEquals(61, record.applyTime);
	}

	@Test
	public void cancellingTheOrderSaysSoAndAShortBalanceIsRefused() throws Exception {
		// A zero balance, so the payment at the end must be refused.
		BookingUsers.login(true, 0, "蒙B40002");
		PayTimeParkingActivity activity = Robolectric.buildActivity(PayTimeParkingActivity.class).setup().get();
		WelleVexStart.settle(500);
		click(activity, R.id.tv_parking);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		click(activity, R.id.buy_time_txt_license);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		((EditText) activity.findViewById(R.id.edt_berth_no)).setText("42");
		// A single minute step makes a one-minute duration, which is enough to get past the
		// duration check.
		click(activity, R.id.img_minute_add);
		click(activity, R.id.btn_ok);
		// Cancelling the order dialog abandons the purchase with a toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		assertEquals("交易未得到您的确认，交易取消", ShadowToast.getTextOfLatestToast());

		click(activity, R.id.btn_ok);
		Dialog order = ShadowDialog.getLatestDialog();
		order.findViewById(R.id.btn_ok).performClick();
		// Back on the password panel returns to the order
		order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key has to go down and up for the dialog to act on it.
		order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(order.isShowing());
		// The order panel is visible again, while the dialog stays open.
		assertEquals(View.VISIBLE, order.findViewById(R.id.lly_confirm_order).getVisibility());
		order.findViewById(R.id.btn_ok).performClick();
		((EditText) order.findViewById(R.id.edt_pay_time_pwd)).setText(BookingUsers.PAY_PASSWORD);
		order.findViewById(R.id.pay_time_pwd_btn_ok).performClick();
		WelleVexStart.settle(500);
		// The server refuses the payment, and the result dialog reports the failure.
		assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
		assertEquals("停车申请失败！", text(ShadowDialog.getLatestDialog(), R.id.txt_pay_result));
	}
}
