/*
 * Drives the berth booking screen against the shared backend. A test picks a car, an arrival time,
 * the pay mode, the SMS code and the pay password, then checks the finish screen and the wallet
 * charge, the toast each failed check gives, or the prompt shown to a user without a wallet
 * account. Static helpers open the screen with a ParkInfo copied from the server's park table, tap
 * views and let the app's threads answer through WelleVexStart.settle. Every opened screen goes
 * into opened, so the @After step can stop its SMS countdown.
 */
package com.brinerel.wellevex.business.book.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.BookingUsers;
import com.brinerel.wellevex.business.navigate.ui.NavigateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import wellevex.BerthBookCountdownThread;
import wellevex.ParkInfo;

@RunWith(RobolectricTestRunner.class)
public class BerthBookActivityTest {
	/**
	 * Screens opened by open during one test; endCountdowns zeroes their countdowns and then
	 * clears the list.
	 */
	private static final List<BerthBookActivity> opened = new ArrayList<BerthBookActivity>();

	/** Ends the SMS code countdowns, whose ticks would otherwise reach the next test. */
	@After
	public void endCountdowns() throws Exception {
		for (BerthBookActivity activity : opened) {
			// A countdown of zero ends the code button's countdown for that screen.
			BerthBookActivity.setCountdownSeconds(activity, 0);
		}
		opened.clear();
		// A thread asleep when the countdown ends sends one more tick; it lands in this test.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Waits up to five seconds for each countdown thread, so its last tick arrives while
			// this test is still running.
			if (thread instanceof BerthBookCountdownThread) {
				thread.join(5000);
			}
		}
		// A last settle after the joins, so whatever the ended threads posted is handled within
		// this test.
		WelleVexStart.settle(0);
	}

	/** Opens the booking screen for the park as the park detail screen does. */
	static BerthBookActivity open(String parkId) throws Exception {
		// The ParkInfo carries only the id, name and coordinates of the server's park record,
		// passed to the screen as the serialized "parkInfo" extra.
		ParkInfo park = new ParkInfo();
		park.setId(parkId);
		park.setName(BookingUsers.server().parks.park(parkId).name);
		park.setLat(String.valueOf(BookingUsers.server().parks.park(parkId).lat));
		park.setLng(String.valueOf(BookingUsers.server().parks.park(parkId).lng));
		Bundle bundle = new Bundle();
		bundle.putSerializable("parkInfo", park);
		Intent intent = new Intent(WelleVexApplication.getAppContext(), BerthBookActivity.class).putExtras(bundle);
		BerthBookActivity activity = Robolectric.buildActivity(BerthBookActivity.class, intent).setup().get();
		opened.add(activity);
		// Gives the screen's startup requests time to answer before the test reads it.
		WelleVexStart.settle(500);
		return activity;
	}

	static void click(BerthBookActivity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		WelleVexStart.settle(500);
	}

	static String text(BerthBookActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks the item of the choice list that the screen has opened. */
	static void choose(int index) {
		// Does not idle the main looper; the caller's next click settles.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	/** Picks the arrival time minutesAhead from now in the date and time dialog. */
	static void arriveIn(BerthBookActivity activity, int minutesAhead) throws Exception {
		click(activity, R.id.lly_arrive_time);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The target is now plus minutesAhead, for example 60 at 23:30 gives 00:30 the next day,
		// because Calendar rolls the date as well.
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, minutesAhead);
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(at.get(Calendar.YEAR),
				at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
		((TimePicker) dialog.findViewById(R.id.time_picker)).setCurrentHour(at.get(Calendar.HOUR_OF_DAY));
		((TimePicker) dialog.findViewById(R.id.time_picker)).setCurrentMinute(at.get(Calendar.MINUTE));
		// Only the positive button makes the screen take the picker values.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		WelleVexStart.settle(0);
	}

	/** Runs the three steps: the first car, the arrival, the pay mode, the SMS code and the password. */
	static void book(BerthBookActivity activity, int minutesAhead, int payMode, boolean rightCode, String password)
			throws Exception {
		click(activity, R.id.lly_license);
		choose(0);
		arriveIn(activity, minutesAhead);
		// The first next leaves the car and time step; the second passes the fee step and reaches
		// the pay mode and codes.
		click(activity, R.id.button_next);
		click(activity, R.id.button_next);
		click(activity, R.id.lly_paymode);
		choose(payMode);
		click(activity, R.id.button_obtain_code);
		// When rightCode is false, a code other than the server's is typed: "1111" if the real
		// code is "0000", otherwise "0000".
		String code = BookingUsers.server().accounts.smsCode(WelleVexApplication.getLoginUser().mobile);
		((EditText) activity.findViewById(R.id.et_sms_code)).setText(rightCode ? code : "0000".equals(code) ? "1111" : "0000");
		((EditText) activity.findViewById(R.id.et_pay_password)).setText(password);
		click(activity, R.id.button_next);
	}

	@Test
	public void booksABerthWithTheWalletAndNavigatesToThePark() throws Exception {
		// The wallet is opened and charged 1000 fen; the booking below costs 500 of them.
		BookingUsers.login(true, 1000, "蒙B10001");
		BerthBookActivity activity = open("P001");
		assertEquals("(限2小时内)", text(activity, R.id.txt_book_limit_time));

		click(activity, R.id.lly_license);
		choose(0);
		assertEquals("蒙B10001", text(activity, R.id.tv_license1));
		arriveIn(activity, 60);
		click(activity, R.id.button_next);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lly_step2).getVisibility());
		assertEquals("预定停车费用:5.00(元)", text(activity, R.id.tv_fee));
		click(activity, R.id.button_next);
		click(activity, R.id.lly_paymode);
		choose(0);
		assertEquals("从电子钱包中支付", text(activity, R.id.tv_paymode));
		click(activity, R.id.button_obtain_code);
		// After a code is requested, the button stays unclickable while the countdown runs.
		assertEquals(false, activity.findViewById(R.id.button_obtain_code).isClickable());
		((EditText) activity.findViewById(R.id.et_sms_code)).setText(
				BookingUsers.server().accounts.smsCode(WelleVexApplication.getLoginUser().mobile));
		((EditText) activity.findViewById(R.id.et_pay_password)).setText(BookingUsers.PAY_PASSWORD);
		click(activity, R.id.button_next);

		Intent finish = shadowOf(activity).getNextStartedActivity();
		assertEquals(BookFinishActivity.class.getName(), finish.getComponent().getClassName());
		assertTrue(finish.getStringExtra("note").contains(BookingUsers.parkName("P001")));
		// 1000 fen minus the balance is 500, matching the 5.00 fee shown on the fee step.
		assertEquals(500, 1000 - BookingUsers.server().wallet.balance(BookingUsers.userId()));

		BookFinishActivity finished = Robolectric.buildActivity(BookFinishActivity.class, finish).setup().get();
		assertEquals(finish.getStringExtra("note"), ((TextView) finished.findViewById(R.id.tv_book_dec)).getText().toString());
		WelleVexStart.locate();
		finished.findViewById(R.id.btn_navi).performClick();
		Intent navigate = shadowOf(finished).getNextStartedActivity();
		assertEquals(NavigateActivity.class.getName(), navigate.getComponent().getClassName());
		assertTrue(navigate.hasExtra("navigateAndRouteVo"));
	}

	@Test
	public void eachCheckGivesItsMessage() throws Exception {
		// Nothing is charged, so the wallet pay mode ends with the low balance message, while pay
		// mode 1 needs no password and succeeds.
		BookingUsers.login(true, 0, "蒙B10002");
		BerthBookActivity activity = open("P005");
		// Tapping next with nothing chosen gives the car message first, then the arrival time
		// message once a car is picked.
		click(activity, R.id.button_next);
		assertEquals("请先选择车辆!", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.lly_license);
		choose(0);
		click(activity, R.id.button_next);
		assertEquals("请先选择预计到达时间!", ShadowToast.getTextOfLatestToast());

		// 180 minutes ahead is refused with the arrival time message.
		book(activity, 180, 1, true, "");
		assertEquals("您选择的预计到达时间不符合要求！", ShadowToast.getTextOfLatestToast());
		// A fresh screen for each attempt, because book expects to start from the first step.
		activity = open("P005");
		book(activity, 60, 0, false, BookingUsers.PAY_PASSWORD);
		assertEquals("短信验证码不对!!", ShadowToast.getTextOfLatestToast());
		activity = open("P005");
		book(activity, 60, 0, true, "135790");
		assertEquals("支付密码不对!!", ShadowToast.getTextOfLatestToast());
		activity = open("P005");
		book(activity, 60, 0, true, BookingUsers.PAY_PASSWORD);
		assertEquals("账户余额不足!!", ShadowToast.getTextOfLatestToast());
		activity = open("P005");
		// Pay mode 1 with an empty password reaches BookFinishActivity.
		book(activity, 60, 1, true, "");
		assertEquals(BookFinishActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity = open("P005");
		// A second booking for the same car is refused as a repeat, even with another arrival
		// time.
		book(activity, 90, 1, true, "");
		assertEquals("不可重复预定!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAWalletAccountTheAccountIsOfferedFirst() throws Exception {
		BookingUsers.login(false, 0, "蒙B10003");
		BerthBookActivity activity = open("P001");
		click(activity, R.id.lly_license);
		choose(0);
		arriveIn(activity, 30);
		click(activity, R.id.button_next);
		// Without a wallet account, next on the first step opens a dialog offering the account
		// instead of the fee step.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还没开通电子钱包", shadowOf(dialog).getTitle().toString());
	}
}
