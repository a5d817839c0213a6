/*
 * Robolectric tests of the wallet-account screen. A new user is registered and logged in through
 * the app's logic before the screen is built. The SMS code is then read back from the backend
 * replacement, and the result is checked on the app's user and on the server's account. The finish
 * screen's two buttons are also covered, and the second test shows that wrong input leaves the
 * account closed.
 */
package com.brinerel.wellevex.business.user.ui;

import static com.brinerel.wellevex.business.user.ui.AccountsTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.mywallet.ui.setCharSumActivity;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wellevex.Md5Hasher;

@RunWith(RobolectricTestRunner.class)
public class OpenAccountActivityTest {

	/**
	 * Registration and login must come first, because the screen is built for the app's current
	 * logged-in user.
	 */
	private OpenAccountActivity openAsNewUser() {
		String name = "wallet" + newMobile();
		logIn(registerUser(name, "secret1"), "secret1");
		return Robolectric.buildActivity(OpenAccountActivity.class).setup().get();
	}

	@Test
	public void opensTheWalletAccountWithThePayPassword() throws Exception {
		OpenAccountActivity activity = openAsNewUser();
		String mobile = WelleVexApplication.getLoginUser().mobile;
		String userId = server().accounts.byMobile(mobile).id;
		click(activity, R.id.button_obtain_code);
		// The code request is answered on a worker thread, so the test waits until the server
		// holds a code for this mobile.
		assertTrue(waitFor(() -> server().accounts.smsCode(mobile) != null));
		type(activity, R.id.et_pay_password, "123456");
		type(activity, R.id.et_pay_password2, "123456");
		type(activity, R.id.et_sms_code, server().accounts.smsCode(mobile));
		click(activity, R.id.btn_ok);

		assertTrue(waitFor(activity::isFinishing));
		Intent finish = started(activity);
		assertEquals(OpenAccountFinish.class.getName(), finish.getComponent().getClassName());
		assertEquals("1", WelleVexApplication.getLoginUser().accountStatus);
		assertTrue(server().accounts.isAccountOpen(userId));
		// The server stores the pay password as the Md5Hasher hash of "123456", not as plain text.
		assertTrue(server().accounts.payPasswordMatches(userId, new Md5Hasher().hash("123456")));
		// Hashes the text with MD5, formats it as 32 lowercase hex digits and hashes that string
		// again. %032x keeps any leading zeros of the 16-byte digest, so Md5Hasher must be this
		// double MD5.
		String once = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("支付密码".getBytes())));
		assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(once.getBytes()))),
				new Md5Hasher().hash("支付密码"));

		// The finish screen is built twice from the same intent. "Now" starts the top-up screen
		// and finishes, while "next time" only finishes.
		OpenAccountFinish opened = Robolectric.buildActivity(OpenAccountFinish.class, finish).setup().get();
		click(opened, R.id.btn_now);
		assertEquals(setCharSumActivity.class.getName(), started(opened).getComponent().getClassName());
		assertTrue(opened.isFinishing());
		OpenAccountFinish later = Robolectric.buildActivity(OpenAccountFinish.class, finish).setup().get();
		click(later, R.id.btn_next_time);
		assertTrue(later.isFinishing());
		assertNull(started(later));
	}

	@Test
	public void mismatchMissingOrWrongCodeLeaveItClosed() throws Exception {
		OpenAccountActivity activity = openAsNewUser();
		String mobile = WelleVexApplication.getLoginUser().mobile;
		type(activity, R.id.et_pay_password, "123456");
		type(activity, R.id.et_pay_password2, "654321");
		// The mismatch is reported before the missing code; after the passwords are matched, the
		// missing code is what gets refused.
		click(activity, R.id.btn_ok);
		assertEquals("支付密码与确认支付密码不一致!", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.et_pay_password2, "123456");
		click(activity, R.id.btn_ok);
		assertEquals("请先输入短信验证码!", ShadowToast.getTextOfLatestToast());

		click(activity, R.id.button_obtain_code);
		assertTrue(waitFor(() -> server().accounts.smsCode(mobile) != null));
		// The typed code is "1234" unless the real code is "1234", in which case it is "4321", so
		// it always differs from the real one.
		type(activity, R.id.et_sms_code, server().accounts.smsCode(mobile).equals("1234") ? "4321" : "1234");
		click(activity, R.id.btn_ok);
		assertTrue(waitFor(() -> "短信验码不对!".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(activity.isFinishing());
		assertFalse(server().accounts.isAccountOpen(server().accounts.byMobile(mobile).id));
	}
}
