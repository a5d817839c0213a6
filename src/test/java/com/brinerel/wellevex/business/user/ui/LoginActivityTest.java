/*
 * Robolectric tests of the login screen against the backend replacement from AccountsTestSupport.
 * Users are registered through the app's own logic, the credentials are typed into the screen, and
 * the login button is clicked. waitFor then lets the worker threads answer before the test checks
 * the started screen, the app's logged-in user and the "user" preferences. The last test walks the
 * input checks and the server's refusals.
 */
package com.brinerel.wellevex.business.user.ui;

import static com.brinerel.wellevex.business.user.ui.AccountsTestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.bound_car.BoundCarAlertActivity;
import com.brinerel.wellevex.main.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * server() runs before the screen is built, so the app's URLs already point at the replacement
	 * when it starts.
	 */
	private LoginActivity logInOnScreen(String user, String password) throws Exception {
		server();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, R.id.edittext_usrename, user);
		type(activity, R.id.edittext_password, password);
		return activity;
	}

	@Test
	public void userWithACarOpensTheMainScreenAndIsRemembered() throws Exception {
		String name = "car" + newMobile();
		String mobile = registerUser(name, "secret1");
		// Adds one car to the account's car list on the server, keyed by the account id, so the
		// login answer brings back one car.
		server().cars.carsOf(server().accounts.byMobile(mobile).id).put(new JSONObject().put("id", "1").put("license", "蒙B12345"));
		LoginActivity activity = logInOnScreen(name, "secret1");
		// The remember box is ticked before login. Afterwards the preferences must hold the name
		// and autoLogin true, but no value equal to the password.
		click(activity, R.id.checkbox_remember_password);
		click(activity, R.id.button_login);

		assertTrue(waitFor(activity::isFinishing));
		assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
		assertEquals(mobile, WelleVexApplication.getLoginUser().mobile);
		assertEquals(1, WelleVexApplication.getLoginUser().cars.size());
		assertNotNull(WelleVexApplication.getLoginUser().token);
		SharedPreferences user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
		assertEquals(name, user.getString("name", null));
		assertFalse(user.getAll().containsValue("secret1"));
		assertTrue(user.getBoolean("autoLogin", false));
	}

	@Test
	public void userWithoutCarsIsAskedToBindOneAndNotRemembered() throws Exception {
		// Logs in with the mobile instead of the login name, which the screen also accepts.
		String mobile = registerUser("nocar" + newMobile(), "secret1");
		LoginActivity activity = logInOnScreen(mobile, "secret1");
		click(activity, R.id.button_login);

		assertTrue(waitFor(activity::isFinishing));
		Intent intent = started(activity);
		assertEquals(BoundCarAlertActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("LoadActivity", intent.getStringExtra("fromWich"));
		SharedPreferences user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
		// The defaults here (null and true) differ from the expected values, so both asserts pass
		// only if the screen wrote "" and false itself.
		assertEquals("", user.getString("name", null));
		assertFalse(user.getBoolean("autoLogin", true));
	}

	@Test
	public void wrongInputsGiveTheirMessages() throws Exception {
		String mobile = registerUser("wrong" + newMobile(), "secret1");
		// The empty-field toasts are checked right after the click without waitFor, so these
		// checks are made before any request.
		LoginActivity activity = logInOnScreen("", "");
		click(activity, R.id.button_login);
		assertEquals("请用户名或手机号码!", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.edittext_usrename, mobile);
		click(activity, R.id.button_login);
		assertEquals("请输登录入密码!", ShadowToast.getTextOfLatestToast());

		// Each case covers one refusal: a wrong password, an unknown login name and a fresh
		// unregistered mobile.
		String[][] cases = { { mobile, "secret2", "登录密码有误!" }, { "nobody" + mobile, "secret1", "用户未注册!" },
				{ newMobile(), "secret1", "手机号码未注册!" } };
		for (String[] login : cases) {
			type(activity, R.id.edittext_usrename, login[0]);
			type(activity, R.id.edittext_password, login[1]);
			click(activity, R.id.button_login);
			// After each toast the progress dialog must be closed and the screen must stay open
			// for the next try.
			assertTrue(login[2], waitFor(() -> login[2].equals(ShadowToast.getTextOfLatestToast())));
			assertFalse(LoginActivity.getProgressDialog(activity).isShowing());
			assertFalse(activity.isFinishing());
		}
	}
}
