/*
 * Tests the personal screen: the user it shows, the screen each row opens, the wallet prompt,
 * picking a head photo, the version row before and after an update check, and exit. Each test goes
 * through open, which registers and logs in a fresh user and sets whether the wallet account is
 * open before the screen is built. The version test changes the test server's version data and
 * resets it at the end.
 */
package com.brinerel.wellevex.business.my.ui;

import static com.brinerel.wellevex.business.user.ui.AccountsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.acount.AcountSetActivity;
import com.brinerel.wellevex.business.alert.ui.AlertSetActivity;
import com.brinerel.wellevex.business.myevent.ui.MyEventsActivity;
import com.brinerel.wellevex.business.mywallet.ui.MyWalletActivity;
import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;
import com.brinerel.wellevex.business.user.ui.RetrievePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;

import wellevex.AppInfo;
import wellevex.UpdateCheckThread;
import wellevex.LoginUser;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

	/**
	 * A new mobile number on each call gives every test its own user. accountStatus "1" or "0" is
	 * set on the logged-in user before the activity is created, so the screen sees it from its
	 * first layout.
	 */
	private MyActivity open(boolean accountOpen) {
		String name = "my" + newMobile();
		LoginUser user = logIn(registerUser(name, "secret1"), "secret1");
		user.accountStatus = accountOpen ? "1" : "0";
		return Robolectric.buildActivity(MyActivity.class).setup().get();
	}

	/**
	 * Clicks a row and returns the class name of the activity it started; it throws
	 * NullPointerException if nothing was started.
	 */
	private static String opened(Activity activity, int id) {
		click(activity, id);
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTheUserAndEachRowOpensItsScreen() throws Exception {
		MyActivity activity = open(true);
		LoginUser user = WelleVexApplication.getLoginUser();
		assertEquals(user.niName, ((TextView) activity.findViewById(R.id.my_textview_usrename)).getText().toString());
		assertEquals(user.mobile, ((TextView) activity.findViewById(R.id.my_textview_phonenumber)).getText().toString());
		assertEquals(MyWalletActivity.class.getName(), opened(activity, R.id.my_layout_wallet));
		assertEquals(MyEventsActivity.class.getName(), opened(activity, R.id.my_layout_event));
		assertEquals(OfflineMapActivity.class.getName(), opened(activity, R.id.my_layout_offline_map));
		assertEquals(AlertSetActivity.class.getName(), opened(activity, R.id.my_layout_alert_set));
		assertEquals(AboutUsActivity.class.getName(), opened(activity, R.id.my_layout_about_us));
		click(activity, R.id.my_layout_acount_security);
		Intent security = shadowOf(activity).getNextStartedActivity();
		assertEquals(AcountSetActivity.class.getName(), security.getComponent().getClassName());
		// The account settings screen is built from the intent the row started, and its password
		// row must open the retrieve-password screen with type "2".
		AcountSetActivity acountSet = Robolectric.buildActivity(AcountSetActivity.class, security).setup().get();
		click(acountSet, R.id.acount_layout_modify_password);
		Intent password = shadowOf(acountSet).getNextStartedActivity();
		assertEquals(RetrievePasswordActivity.class.getName(), password.getComponent().getClassName());
		assertEquals("2", password.getStringExtra("type"));
	}

	@Test
	public void walletRowOffersToOpenTheAccountWhenItIsNotOpen() throws Exception {
		MyActivity activity = open(false);
		click(activity, R.id.my_layout_wallet);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还没开通电子钱包", shadowOf(dialog).getTitle().toString());
		// The main looper is idled after the positive click so any work the click posted runs
		// before the started activity is read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(OpenAccountActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void headPhotoIsPickedFromTheGalleryAndKept() throws Exception {
		MyActivity activity = open(true);
		click(activity, R.id.my_imageview_head);
		// Item 1 of the head-photo dialog is the gallery. The pick is read as a
		// startActivityForResult call so that its result can be delivered back.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		File picture = new File(activity.getCacheDir(), "head.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real 200 by 200 PNG is written so the screen has an image it can decode into a
			// bitmap.
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The path is kept under the userHeader key of the wellevex preferences, and a second
		// MyActivity shows the head photo again from there.
		assertEquals(picture.getPath(), activity.getSharedPreferences("wellevex", Context.MODE_PRIVATE).getString("userHeader", null));
		assertTrue(((ImageView) activity.findViewById(R.id.my_imageview_head)).getDrawable() instanceof BitmapDrawable);

		MyActivity again = Robolectric.buildActivity(MyActivity.class).setup().get();
		assertTrue(((ImageView) again.findViewById(R.id.my_imageview_head)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void versionRowOffersTheNewerVersionThatTheCheckFound() throws Exception {
		// With no update info, the is-new marker is visible and the dialog title is the
		// is_new_version string.
		WelleVexApplication.setUpdateInfo(null);
		MyActivity activity = open(true);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.my_textview_is_new).getVisibility());
		click(activity, R.id.my_layout_versions_update);
		assertEquals(activity.getString(R.string.is_new_version),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// The server now offers a version one above the installed one. run() is called directly,
		// so the check finishes on the test thread before the next assertion.
		server().accounts.versionCode = AppInfo.getVersionCode(activity) + 1;
		server().accounts.versionName = "2.0";
		server().accounts.modify = "离线地图";
		new UpdateCheckThread(null).run();
		assertEquals("2.0", WelleVexApplication.getUpdateInfo().appInfo.versionName);
		activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.my_textview_is_new).getVisibility());
		click(activity, R.id.my_layout_versions_update);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
		// The message joins the version name and the new features with CRLF line breaks.
		assertEquals("软件版本：2.0\r\n新增功能：\r\n离线地图", shadowOf(dialog).getMessage().toString());
		// Resets the server's version and the app's update info so later tests again see no
		// update.
		server().accounts.versionCode = 1;
		WelleVexApplication.setUpdateInfo(null);
	}

	@Test
	public void exitLogsOutAndClosesTheApp() throws Exception {
		MyActivity activity = open(true);
		activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("name", "me").putBoolean("autoLogin", true).commit();
		click(activity, R.id.my_layout_exit);
		SecurityManager before = System.getSecurityManager();
		int[] status = { -1 };
		// System.exit would end the test JVM, so a SecurityManager records the exit code and
		// throws instead. Its empty checkPermission allows everything else, including putting the
		// old manager back in the finally block.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			// The SecurityException from checkExit is expected and cuts the click short. The
			// assertions then check exit code 0, the finishing screen, a saved name cleared to an
			// empty string, and autoLogin turned off.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(0, status[0]);
		assertTrue(activity.isFinishing());
		assertEquals("", activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("name", null));
		assertFalse(activity.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("autoLogin", true));
	}
}
