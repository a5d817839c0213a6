/*
 * Tests the screens for paid time that is still running: a countdown of the remaining time, and a
 * renewal purchase. withRecord copies a paid-time record from the fake server into the
 * serializable extra "payTimeRecorder" that both screens read, together with a remaining time in
 * seconds. In the first test the CountdownService is created by hand and its binder is registered
 * with the shadow application, so the screen's bind reaches it. The service is then started with
 * the screen's own start intent. The second test renews a 30-minute purchase by one hour and
 * checks the new total and the wallet.
 */
package com.brinerel.wellevex.business.pay_time_parking_renew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.BookingUsers;
import com.brinerel.wellevex.business.mywallet.ui.setCharSumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobileapi.BookingApi;
import wellevex.RenewRecordPo;

/**
 * Each test logs in its own user and plate and buys its own time on P005.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidTimeRenewalTest {

	/** The user's paid time as the service page hands it on. */
	static Intent withRecord(Class<?> screen, String id, int restTime) throws Exception {
		BookingApi.TimePayRecord paid = null;
		// Keeps the last record with this id, and a missing id leaves paid null, so the next lines
		// throw.
		for (BookingApi.TimePayRecord record : BookingUsers.server().booking.timePayRecords) {
			if (record.id.equals(id)) paid = record;
		}
		RenewRecordPo record = new RenewRecordPo();
		record.setId(paid.id);
		record.setParkingId(paid.parkingId);
		record.setParkingName(paid.parkingName);
		record.setBerthNo(paid.berthNo);
		record.setLicense(paid.license);
		record.setRestTime(restTime);
		Bundle bundle = new Bundle();
		bundle.putSerializable("payTimeRecorder", record);
		// An explicit intent for the given screen, carrying the record.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theRemainingTimeCountsDownAndLeadsToRenewalAndCharging() throws Exception {
		BookingUsers.login(true, 1000, "蒙B50001");
		// buyTime returns the new record's id, and withRecord uses it to find the record again.
		String id = BookingUsers.buyTime("P005", "51", "蒙B50001", 120);
		// The host's part: the countdown service that the screen starts and binds.
		ServiceController<CountdownService> service = Robolectric.buildService(CountdownService.class).create();
		// the system's restart of the sticky service after its process was killed
		Robolectric.buildService(CountdownService.class).create().get().onStartCommand(null, 0, 1);
		// Makes bindService on the application return this service's binder, so the screen talks
		// to the instance under test.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), CountdownService.class),
				service.get().onBind(null));
		NoOverPayTimeParkingActivity activity = Robolectric.buildActivity(NoOverPayTimeParkingActivity.class,
				withRecord(NoOverPayTimeParkingActivity.class, id, 3725)).setup().get();
		// 3725 s is 3600 + 120 + 5, so the screen shows 1 h, 2 min and 5 s.
		assertEquals("1", text(activity, R.id.txt_hour));
		assertEquals("2", text(activity, R.id.txt_minute));
		assertEquals("5", text(activity, R.id.txt_second));
		// Starts the service with the intent the screen asked to start, so the countdown begins.
		service.get().onStartCommand(shadowOf(activity).getNextStartedService(), 0, 1);
		WelleVexStart.settle(2300);
		// After 2.3 s at least two ticks have taken the seconds down from 5.
		assertTrue(Integer.parseInt(text(activity, R.id.txt_second)) <= 3);

		activity.findViewById(R.id.btn_charge).performClick();
		assertEquals(setCharSumActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_renew_fee).performClick();
		Intent renew = shadowOf(activity).getNextStartedActivity();
		assertEquals(RenewPayTimeParkingActivity.class.getName(), renew.getComponent().getClassName());
		// The renewal screen gets the same record, with the remaining time reduced by the ticks
		// that have run.
		RenewRecordPo handed = (RenewRecordPo) renew.getExtras().getSerializable("payTimeRecorder");
		assertEquals(id, handed.getId());
		assertTrue(handed.getRestTime() <= 3723);
		// Opening the renewal closes the countdown screen.
		assertTrue(activity.isFinishing());
		// The listener is detached and the remaining time is set to zero, so the service's finish
		// runs with no screen attached before the test ends.
		service.get().setListener(null);
		CountdownService.setRemainTime(service.get(), 0);
		WelleVexStart.settle(1100);
	}

	@Test
	public void renewsTheTimeWithItsFeeAndPayPassword() throws Exception {
		BookingUsers.login(true, 1000, "蒙B50002");
		// A 30-minute purchase, which withRecord then hands over with 1800 s left.
		String id = BookingUsers.buyTime("P005", "52", "蒙B50002", 30);
		RenewPayTimeParkingActivity activity = Robolectric.buildActivity(RenewPayTimeParkingActivity.class,
				withRecord(RenewPayTimeParkingActivity.class, id, 1800)).setup().get();
		// No time has been chosen yet, so the duration is refused.
		activity.findViewById(R.id.btn_ok).performClick();
		assertEquals("请设置正确的停车时长", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.img_hour_add).performClick();
		// The hour step adds a full hour and leaves the minutes at zero.
		assertEquals("1", text(activity, R.id.txt_hour));
		assertEquals("0", text(activity, R.id.txt_minute));
		activity.findViewById(R.id.btn_ok).performClick();
		WelleVexStart.settle(500);

		Dialog order = ShadowDialog.getLatestDialog();
		assertEquals("52", ((TextView) order.findViewById(R.id.txt_berth)).getText().toString());
		// The fee for one added hour.
		assertEquals("2.0", ((TextView) order.findViewById(R.id.txt_fee)).getText().toString());
		order.findViewById(R.id.btn_ok).performClick();
		((EditText) order.findViewById(R.id.edt_pay_time_pwd)).setText(BookingUsers.PAY_PASSWORD);
		order.findViewById(R.id.pay_time_pwd_btn_ok).performClick();
		WelleVexStart.settle(500);
		assertEquals("续费申请成功！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_pay_result))
				.getText().toString());
		for (BookingApi.TimePayRecord record : BookingUsers.server().booking.timePayRecords) {
			// 30 minutes bought plus 60 minutes renewed gives 90.
			if (record.id.equals(id)) assertEquals(90, record.applyTime);
		}
		// The wallet loses 100 for the first purchase and 200 for this renewal's 2.0 fee.
		assertEquals(1000 - 100 - 200, BookingUsers.server().wallet.balance(BookingUsers.userId()));
	}
}
