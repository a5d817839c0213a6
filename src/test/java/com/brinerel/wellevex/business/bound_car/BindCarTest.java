/*
 * Tests binding a car through BoundCarActivity's three panels: license, engine and VIN; owner name
 * and ID; car and licence photos. It also tests the BoundCarAlertActivity prompt that leads to it.
 * fillAndSubmit taps next after each field and reads each check's message fresh, then submits and
 * waits. The tests cover where the prompt leads (the main screen after login, booking when a
 * ParkInfo is given), declining it, a screen recreated midway and while the camera is in front,
 * and a submit refused for a bad token. Users and screen hops come from WalletTest, photos from
 * MyCarTest.
 */
package com.brinerel.wellevex.business.bound_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.book.ui.BerthBookActivity;
import com.brinerel.wellevex.business.mycar.ui.MyCarTest;
import com.brinerel.wellevex.business.mywallet.ui.WalletTest;
import com.brinerel.wellevex.main.ui.MainActivity;

import mobileapi.MobileApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import wellevex.ParkInfo;

/** Binding a car through its three steps, and the bound-car prompt. */
@RunWith(RobolectricTestRunner.class)
public class BindCarTest {

	private static void type(BoundCarActivity bind, int id, String text) {
		((EditText) bind.findViewById(id)).setText(text);
	}

	/** Taps next and answers the toast it gave, if any. */
	private static String next(BoundCarActivity bind) {
		// Reset first, so a tap that gives no toast returns null instead of an earlier message.
		ShadowToast.reset();
		bind.findViewById(R.id.bound_button_next).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Goes through the three steps, with each check that the code makes, up to the submit. */
	private static void fillAndSubmit(BoundCarActivity bind) throws Exception {
		assertEquals("车牌号不能为空", next(bind));
		type(bind, R.id.bound_edt_input_license, "蒙B88888");
		assertEquals("发动机号不能为空", next(bind));
		type(bind, R.id.bound_edt_input_engineID, "E8888");
		assertEquals("车架号不能为空", next(bind));
		type(bind, R.id.bound_edt_input_vin, "LSV8888");
		// Null means the first panel passed and the owner panel is showing.
		assertNull(next(bind));
		assertEquals(View.VISIBLE, bind.findViewById(R.id.lly_bound_car_step2).getVisibility());
		assertEquals("车主姓名不能为空", next(bind));
		type(bind, R.id.bound_edt_input_owner_name, "李四");
		assertEquals("车主身份证号不能为空", next(bind));
		type(bind, R.id.bound_edt_input_owner_id, "150203198808081234");
		// The owner panel passes with no toast; the next tap, still without photos, gives the car
		// photo message.
		assertNull(next(bind));
		assertEquals("车辆照片不能为空", next(bind));
		MyCarTest.pick(bind, R.id.bound_llay_car_photo, MyCarTest.picture("car.jpg"));
		assertEquals("车辆行驶证照片不能为空", next(bind));
		MyCarTest.pick(bind, R.id.bound_llay_driving_card_photo, MyCarTest.picture("licence.jpg"));
		// This next submits; the settle leaves time for the request and the photo uploads.
		next(bind);
		WelleVexStart.settle(2000);
	}

	@Test
	public void bindAfterLoginLeadsToTheMainScreen() throws Exception {
		// login returns the backend user id, which keys that user's cars on the server.
		String user = WalletTest.login();
		// "LoadActivity" in fromWich shows note1, and declining then leads to MainActivity; a
		// parkInfo extra shows note2 and leads back to booking.
		BoundCarAlertActivity alert = Robolectric.buildActivity(BoundCarAlertActivity.class,
				new Intent().putExtra("fromWich", "LoadActivity")).setup().get();
		assertEquals(alert.getString(R.string.bundle_car_note1),
				((TextView) alert.findViewById(R.id.txt_car_bundle_note)).getText().toString());
		alert.findViewById(R.id.button_bound).performClick();
		BoundCarActivity bind = WalletTest.next(alert, BoundCarActivity.class);
		fillAndSubmit(bind);

		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, WelleVexApplication.getLoginUser().cars.size());
		JSONObject car = MobileApiServer.shared().cars.carsOf(user).getJSONObject(0);
		assertEquals("蒙B88888", car.getString("license"));
		assertEquals("李四", car.getString("owner"));
		// Both photos were uploaded, each keyed by a kind number and the new car's id.
		assertTrue(MobileApiServer.shared().events.uploads.containsKey("1:" + car.getString("id")));
		assertTrue(MobileApiServer.shared().events.uploads.containsKey("2:" + car.getString("id")));

		// After success the screen opens BoundCarOkActivity, whose button leads to MainActivity.
		BoundCarOkActivity ok = WalletTest.next(bind, BoundCarOkActivity.class);
		ok.findViewById(R.id.button_bound_ok).performClick();
		WalletTest.next(ok, MainActivity.class);
	}

	@Test
	public void bindWhenBookingLeadsToBooking() throws Exception {
		WalletTest.login();
		ParkInfo park = new ParkInfo();
		BoundCarAlertActivity alert = Robolectric.buildActivity(BoundCarAlertActivity.class,
				new Intent().putExtra("parkInfo", park)).setup().get();
		assertEquals(alert.getString(R.string.bundle_car_note2),
				((TextView) alert.findViewById(R.id.txt_car_bundle_note)).getText().toString());
		alert.findViewById(R.id.button_bound).performClick();
		BoundCarActivity bind = WalletTest.next(alert, BoundCarActivity.class);
		fillAndSubmit(bind);
		Intent booking = shadowOf(bind).getNextStartedActivity();
		assertEquals(BerthBookActivity.class.getName(), booking.getComponent().getClassName());
		// The ParkInfo given to the prompt is passed on to the booking screen.
		assertTrue(booking.getExtras().get("parkInfo") instanceof ParkInfo);
	}

	@Test
	public void declinedPromptLeadsAway() throws Exception {
		WalletTest.login();
		BoundCarAlertActivity afterLogin = Robolectric.buildActivity(BoundCarAlertActivity.class,
				new Intent().putExtra("fromWich", "LoadActivity")).setup().get();
		afterLogin.findViewById(R.id.button_unbound).performClick();
		WalletTest.next(afterLogin, MainActivity.class);
		assertTrue(afterLogin.isFinishing());

		BoundCarAlertActivity booking = Robolectric.buildActivity(BoundCarAlertActivity.class,
				new Intent().putExtra("parkInfo", new ParkInfo())).setup().get();
		booking.findViewById(R.id.button_unbound).performClick();
		// Declined while booking, the prompt opens nothing and only finishes.
		assertNull(shadowOf(booking).getNextStartedActivity());
		assertTrue(booking.isFinishing());
	}

	@Test
	public void bindGoesOnWhereARecreatedScreenLeftOff() throws Exception {
		String user = WalletTest.login();
		// The storage card is mounted so the camera photo has somewhere to go.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<BoundCarActivity> screen = Robolectric.buildActivity(BoundCarActivity.class).setup();
		type(screen.get(), R.id.bound_edt_input_license, "蒙B66666");
		type(screen.get(), R.id.bound_edt_input_engineID, "E6666");
		type(screen.get(), R.id.bound_edt_input_vin, "LSV6666");
		assertNull(next(screen.get()));
		// The recreated screen must reopen on the owner panel, as the next assertion checks.
		BoundCarActivity bind = screen.recreate().get(); // e.g. turned while on the owner's panel
		assertEquals(View.VISIBLE, bind.findViewById(R.id.lly_bound_car_step2).getVisibility());
		type(bind, R.id.bound_edt_input_owner_name, "王五");
		type(bind, R.id.bound_edt_input_owner_id, "150203198808081234");
		assertNull(next(bind));
		bind.findViewById(R.id.bound_llay_car_photo).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // the camera
		// The photo is written at the path the screen chose for the camera, before the screen is
		// recreated.
		Files.copy(MyCarTest.picture("shot.jpg").toPath(), Paths.get(BoundCarActivity.getFilePath(bind)));
		bind = screen.recreate().get(); // while the camera app was in front
		assertEquals(View.VISIBLE, bind.findViewById(R.id.lly_bound_car_step3).getVisibility());
		// The result reaches the recreated screen, which must still be on the photo panel and
		// still know that path.
		bind.onActivityResult(R.id.bound_llay_car_photo, Activity.RESULT_OK, null);
		MyCarTest.pick(bind, R.id.bound_llay_driving_card_photo, MyCarTest.picture("licence.jpg"));
		next(bind);
		// Waits until any toast shows, up to the 10000 limit.
		WelleVexStart.settle(10000, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("蒙B66666", MobileApiServer.shared().cars.carsOf(user).getJSONObject(0).getString("license"));
	}

	@Test
	public void bindRefusedWithoutAValidLogin() throws Exception {
		WalletTest.login();
		// A token the server never issued, so the submit is refused with the permission message.
		WelleVexApplication.getLoginUser().token = "expired";
		BoundCarActivity bind = Robolectric.buildActivity(BoundCarActivity.class).setup().get();
		fillAndSubmit(bind);
		assertEquals("权限受限", ShadowToast.getTextOfLatestToast());
	}
}
