/*
 * Drives the my-car screens under Robolectric against the shared MobileApiServer. Each test logs
 * in a new user, binds cars through MyCarLogic before the screen opens, and writes small JPEG
 * files to external storage for the car photos. It then opens MyCarActivity and runs
 * WelleVexStart.settle so the screen's server answers arrive. Checks read the prompt, list, toast
 * or the car stored on the server. Storage is mounted before every test because picture writes
 * under the external storage directory.
 */
package com.brinerel.wellevex.business.mycar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.bound_car.BoundCarActivity;
import com.brinerel.wellevex.business.mywallet.ui.WalletTest;

import mobileapi.MobileApiServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import wellevex.CarInfoItem;
import wellevex.MyCarLogic;

/** My cars: none, one, several, adding past three; modifying a car. */
@RunWith(RobolectricTestRunner.class)
public class MyCarTest {

	/** Binds a car for the logged-in user as the bind screen sends it, with a photo; returns its id. */
	/** A picture in the device's storage, as the gallery holds it. */
	public static File picture(String name) throws Exception {
		// The file goes in the external storage root, so its path is what pick hands back as the
		// gallery URI and what bind uploads.
		File picture = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A blank 40×30 ARGB bitmap compressed at quality 90 gives a small but real JPEG, so
			// code that reads the photo gets valid image bytes.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return picture;
	}

	/** Taps the photo area, chooses the gallery and picks the picture there. */
	public static void pick(Activity screen, int area, File picture) {
		screen.findViewById(area).performClick();
		// Item 1 of the chooser dialog is taken as the gallery entry; the following check that the
		// next started intent is ACTION_GET_CONTENT confirms that choice.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		// The result goes back as RESULT_OK with the file URI, the way a gallery answers, so the
		// screen receives the picked picture through its activity result.
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	/**
	 * Saves the car's text fields first and takes the id the server returns, then uploads a photo
	 * named after that id with the "1" argument; ret 0 means the upload was accepted. Engine and
	 * frame number are built from the license, so for "蒙B22222" the engine is "E-蒙B22222", which
	 * the modify test uses to show the engine was left unchanged.
	 */
	static String bind(String license) throws Exception {
		CarInfoItem car = new CarInfoItem();
		car.setLicense(license);
		car.setEngine("E-" + license);
		car.setCarSn("V-" + license);
		car.setOwner("张三");
		car.setOwnerId("150203199001011234");
		String id = MyCarLogic.modifyCarInfo(car).id;
		File photo = picture("car" + id + ".jpg");
		assertEquals(0, MyCarLogic.modifyCarInfoWithExt(photo.getName(), id, "1", photo.getPath()).ret);
		return id;
	}

	/** The device's storage card is in, as the car photos need it. */
	@Before
	public void storageCardIn() {
		// Runs before each test, so every picture written under external storage finds the card
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static MyCarActivity open() throws Exception {
		// setup() takes the activity through create, start and resume; settling for 1500 ms then
		// lets the car query's answer reach the screen before anything is asserted.
		MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class).setup().get();
		WelleVexStart.settle(1500);
		return cars;
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps "more", then the option. */
	static void option(MyCarActivity cars, int id) {
		// The options sit in the dialog that the "more" area opens, so the option id is looked up
		// in the latest dialog and not in the activity.
		cars.findViewById(R.id.mycar_lly_more).performClick();
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void noCarOffersToBind() throws Exception {
		WalletTest.login();
		MyCarActivity cars = open();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("没有查询到车辆信息，是否现在绑定车辆呢", shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		WelleVexStart.settle(0);
		WalletTest.next(cars, BoundCarActivity.class);
	}

	@Test
	public void oneCarShowsItsDetailsAndPhoto() throws Exception {
		WalletTest.login();
		bind("蒙B12345");
		MyCarActivity cars = open();
		assertEquals("蒙B12345", text(cars.getWindow().getDecorView(), R.id.txt_car_license));
		assertEquals("新建", text(cars.getWindow().getDecorView(), R.id.txt_mycar_status));
		cars.findViewById(R.id.view_mycar).performClick();
		assertEquals("车辆照片", text(cars.getWindow().getDecorView(), R.id.car_photo_title_detail));
	}

	@Test
	public void severalCarsListAndNoFourth() throws Exception {
		WalletTest.login();
		bind("蒙B00001");
		bind("蒙B00002");
		bind("蒙B00003");
		MyCarActivity cars = open();
		ListView list = (ListView) cars.findViewById(R.id.mycar_listview);
		assertEquals(3, list.getAdapter().getCount());
		// Position 1 is the second row; showing 蒙B00002 there means the cars are listed in the
		// order they were bound.
		list.performItemClick(null, 1, 1);
		assertEquals("蒙B00002", text(cars.getWindow().getDecorView(), R.id.txt_car_license));
		option(cars, R.id.txt_add_car_info);
		// Adding a fourth car is refused with a toast once three are bound.
		assertEquals("您已经绑定3辆车了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void modifiedCarIsSentAndShownAfterReload() throws Exception {
		String user = WalletTest.login();
		String id = bind("蒙B22222");
		// The controller is kept so the screen can be paused and resumed later, which makes it
		// load its cars again.
		ActivityController<MyCarActivity> screen = Robolectric.buildActivity(MyCarActivity.class).setup();
		MyCarActivity cars = screen.get();
		WelleVexStart.settle(1500);
		option(cars, R.id.txt_modify_car_info);
		ModifyCarActivity modify = WalletTest.next(cars, ModifyCarActivity.class);
		for (String owner : new String[] { "李四", "王五" }) { // text-only saves, one after the other
			((EditText) modify.findViewById(R.id.modify_car_textview_car_owner)).setText(owner);
			modify.findViewById(R.id.modify_car_button_ok).performClick();
			WelleVexStart.settle(1000);
			assertEquals("修改车辆信息成功", ShadowToast.getTextOfLatestToast());
			// The server copy is checked after each save, so the second save must replace the
			// first owner and not be dropped.
			assertEquals(owner, MobileApiServer.shared().cars.car(user, id).getString("owner"));
		}
		((EditText) modify.findViewById(R.id.modify_car_edittext_car_license)).setText("蒙B33333");
		// A license change plus a new gallery photo is saved in one tap; the engine must still be
		// the value bind gave it.
		pick(modify, R.id.modify_car_lly_image, picture("front.jpg"));
		modify.findViewById(R.id.modify_car_button_ok).performClick();
		WelleVexStart.settle(1000);
		assertEquals("修改车辆信息成功", ShadowToast.getTextOfLatestToast());
		JSONObject car = MobileApiServer.shared().cars.car(user, id);
		assertEquals("蒙B33333", car.getString("license"));
		assertEquals("E-蒙B22222", car.getString("engine"));

		// Pausing and resuming makes the screen query its cars again, so the new license must then
		// be shown.
		screen.pause().resume();
		WelleVexStart.settle(1500);
		assertEquals("蒙B33333", text(cars.getWindow().getDecorView(), R.id.txt_car_license));
		assertTrue(car.getString("icon").endsWith("/front.jpg"));
	}

	@Test
	public void approvedCarCannotBeChanged() throws Exception {
		String user = WalletTest.login();
		String id = bind("蒙B44444");
		MyCarActivity cars = open();
		option(cars, R.id.txt_modify_car_info);
		ModifyCarActivity modify = WalletTest.next(cars, ModifyCarActivity.class);
		MobileApiServer.shared().cars.approve(user, id);
		modify.findViewById(R.id.modify_car_button_ok).performClick();
		WelleVexStart.settle(1000);
		assertEquals("此车辆已通过审核，信息不支持修改", ShadowToast.getTextOfLatestToast());

		cars = open();
		option(cars, R.id.txt_modify_car_info);
		assertEquals("这辆车已审核通过，不支持修改", ShadowToast.getTextOfLatestToast());
	}
}
