/*
 * Robolectric tests of the service screen. Each test sets up the logged-in user and any bought
 * parking time through BookingUsers, then builds the screen with open(). It checks what the screen
 * shows and which screen, dialog or toast each tap leads to. login and buyTime always run before
 * open(), so their data exists when the screen is built. The three tests cover a user with paid
 * time still running, a user with none, and a user without a wallet account.
 */
package com.brinerel.wellevex.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.BookingUsers;
import com.brinerel.wellevex.business.park.ui.ParkActivity;
import com.brinerel.wellevex.business.pay_time_paking.PayTimeParkingActivity;
import com.brinerel.wellevex.business.pay_time_parking_renew.NoOverPayTimeParkingActivity;
import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wellevex.RenewRecordPo;

@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {

	/**
	 * Builds the activity through setup() and calls WelleVexStart.settle(500) before handing it
	 * back, so callers only inspect the screen after that call.
	 */
	static ServiceActivity open() throws Exception {
		ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		WelleVexStart.settle(500);
		return activity;
	}

	@Test
	public void showsThePaidTimeNotOverAndSearchesParksByName() throws Exception {
		// The id returned by buyTime is kept so it can be compared with the record handed to the
		// renew screen after the row is tapped.
		BookingUsers.login(true, 1000, "蒙B30001");
		String record = BookingUsers.buyTime("P001", "31", "蒙B30001", 90);
		ServiceActivity activity = open();

		ListView list = (ListView) activity.findViewById(R.id.service_record_list);
		// One purchase gives exactly one row, and its text starts with the park name, berth and
		// plate that were passed to buyTime.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(list.getAdapter().getItem(0).toString().startsWith(BookingUsers.parkName("P001") + " 31号泊位 蒙B30001"));
		// The tap uses position 0 with no view. The next started intent must target the renew
		// screen and carry the bought record as a RenewRecordPo under "payTimeRecorder".
		list.performItemClick(null, 0, 0);
		Intent remain = shadowOf(activity).getNextStartedActivity();
		assertEquals(NoOverPayTimeParkingActivity.class.getName(), remain.getComponent().getClassName());
		assertEquals(record, ((RenewRecordPo) remain.getExtras().getSerializable("payTimeRecorder")).getId());

		activity.findViewById(R.id.btn_park_search).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		// The first search runs with the name field still empty, so it only toasts and starts
		// nothing; getNextStartedActivity below therefore sees the park screen alone.
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入停车场名", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.edt_park_name)).setText("万达");
		search.findViewById(R.id.btn_search).performClick();
		Intent park = shadowOf(activity).getNextStartedActivity();
		assertEquals(ParkActivity.class.getName(), park.getComponent().getClassName());
		// The typed name goes to the park screen as "search", with "keyfrom" telling it that the
		// search is by park name.
		assertEquals("万达", park.getStringExtra("search"));
		assertEquals("parkName", park.getStringExtra("keyfrom"));
	}

	@Test
	public void withoutPaidTimeLeadsToPaidParking() throws Exception {
		BookingUsers.login(true, 0, "蒙B30002");
		ServiceActivity activity = open();
		// With 0 as the second login argument and nothing bought, a dialog is already showing once
		// open() returns.
		Dialog dialog = ServiceActivity.getDialog(activity);
		assertTrue(dialog.isShowing());
		// settle(5300) lets the dialog close by itself, after which the paid-parking screen has
		// been started; the pay-time button leads to the same screen.
		WelleVexStart.settle(5300);
		assertEquals(false, dialog.isShowing());
		assertEquals(PayTimeParkingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_pay_time).performClick();
		assertEquals(PayTimeParkingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offersTheWalletAccountWhenItIsNotOpen() throws Exception {
		// With false as the first login argument, the screen raises the wallet alert as it opens.
		BookingUsers.login(false, 0, "蒙B30003");
		ServiceActivity activity = open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还没开通电子钱包", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		WelleVexStart.settle(0);
		assertEquals(OpenAccountActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// A second plate and a fresh screen are used, because the first activity has already moved
		// on to the account screen; the negative button must finish it.
		BookingUsers.login(false, 0, "蒙B30004");
		activity = open();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		WelleVexStart.settle(0);
		assertTrue(activity.isFinishing());
	}
}
