/*
 * Robolectric tests of the retrieve-password screen. The user is registered with "oldpass", and
 * the code texted to the mobile is read back from the backend replacement. Step 1 takes the mobile
 * and code, and step 2 takes the new password twice. The result is checked by logging in through
 * UserLogic with the old and new passwords. The code is only checked by the server when the new
 * password is submitted, so a wrong code is refused from step 2.
 */
package com.brinerel.wellevex.business.user.ui;

import static com.brinerel.wellevex.business.user.ui.AccountsTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.brinerel.wellevex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wellevex.UserLogic;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

	/**
	 * Both tests open the screen with "type" set to "2" and with the backend replacement already
	 * in place.
	 */
	private RetrievePasswordActivity open() {
		server();
		Intent intent = new Intent().putExtra("type", "2");
		return Robolectric.buildActivity(RetrievePasswordActivity.class, intent).setup().get();
	}

	@Test
	public void resetsThePasswordWithTheTextedCode() throws Exception {
		String name = "reset" + newMobile();
		String mobile = registerUser(name, "oldpass");
		RetrievePasswordActivity activity = open();
		type(activity, R.id.retrieve_textview_inputphonenumber, mobile);
		click(activity, R.id.retrieve_password_btton_obtain_code_again);
		assertTrue(waitFor(() -> server().accounts.smsCode(mobile) != null));
		type(activity, R.id.retrieve_edittext_msgcode, server().accounts.smsCode(mobile));
		click(activity, R.id.retrieve_password_button_next);
		// Step 2 shows straight after the click, without waiting for the server.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.retrieve_passwrod_llayout_step2).getVisibility());
		type(activity, R.id.retrieve_step2_textview_password1, "newpass");
		type(activity, R.id.retrieve_step2_textview_password2, "newpass");
		click(activity, R.id.retrieve_password_button_next);

		assertTrue(waitFor(activity::isFinishing));
		Intent success = started(activity);
		assertEquals(RetrievePasswordSuccseActivity.class.getName(), success.getComponent().getClassName());
		assertEquals(0, UserLogic.login(name, "newpass").ret);
		// After the reset the new password logs in with ret 0, and the old one is refused with ret
		// -5091.
		assertEquals(-5091, UserLogic.login(name, "oldpass").ret);
		RetrievePasswordSuccseActivity done = Robolectric.buildActivity(RetrievePasswordSuccseActivity.class, success).setup().get();
		click(done, R.id.button_ok);
		assertTrue(done.isFinishing());
	}

	@Test
	public void checksAndAWrongCodeKeepTheOldPassword() throws Exception {
		String name = "keep" + newMobile();
		String mobile = registerUser(name, "oldpass");
		RetrievePasswordActivity activity = open();
		click(activity, R.id.retrieve_password_btton_obtain_code_again);
		// Asking for a code with no mobile typed gives the account_validate toast.
		assertEquals(activity.getString(R.string.account_validate), ShadowToast.getTextOfLatestToast());
		type(activity, R.id.retrieve_textview_inputphonenumber, mobile);
		type(activity, R.id.retrieve_edittext_msgcode, "123");
		// A three-character code is refused on step 1.
		click(activity, R.id.retrieve_password_button_next);
		assertEquals(activity.getString(R.string.please_input_right_code), ShadowToast.getTextOfLatestToast());

		click(activity, R.id.retrieve_password_btton_obtain_code_again);
		assertTrue(waitFor(() -> server().accounts.smsCode(mobile) != null));
		type(activity, R.id.retrieve_edittext_msgcode, server().accounts.smsCode(mobile).equals("1234") ? "4321" : "1234");
		click(activity, R.id.retrieve_password_button_next);
		// The first click moves to step 2 even with a wrong code; the second, with empty
		// passwords, asks for the new password.
		click(activity, R.id.retrieve_password_button_next);
		assertEquals(activity.getString(R.string.input_new_login_password), ShadowToast.getTextOfLatestToast());
		type(activity, R.id.retrieve_step2_textview_password1, "newpass");
		type(activity, R.id.retrieve_step2_textview_password2, "newpas");
		click(activity, R.id.retrieve_password_button_next);
		assertEquals("密码与确认密码不相同!", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.retrieve_step2_textview_password2, "newpass");
		click(activity, R.id.retrieve_password_button_next);
		assertTrue(waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(activity.isFinishing());
		// The failed submit leaves the old password working.
		assertEquals(0, UserLogic.login(name, "oldpass").ret);
		// Clearing the toasts makes waitFor wait for a fresh toast from the second submit, instead
		// of matching the one already shown.
		ShadowToast.reset();
		click(activity, R.id.retrieve_password_button_next); // submits again
		assertTrue(waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		// Back from step 2 returns to step 1.
		click(activity, R.id.retrieve_passwrod_llayout_back);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.retrieve_passwrod_llayout_step1).getVisibility());
	}
}
