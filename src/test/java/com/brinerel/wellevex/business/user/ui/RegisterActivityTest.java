/*
 * Robolectric tests of the register screen, whose three steps share one activity. Step 1 takes the
 * mobile and the terms box, step 2 the names and passwords, and step 3 the SMS code. openAtStep3
 * walks the first two steps with valid input. The tests then request a code, read it back from the
 * backend replacement, submit it, and check the finish screen and the account stored on the
 * server. The other tests cover each step's checks, the receiver count after a repeated request,
 * and refused submissions.
 */
package com.brinerel.wellevex.business.user.ui;

import static com.brinerel.wellevex.business.user.ui.AccountsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.brinerel.wellevex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wellevex.RegisterSmsCodeReceiver;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/**
	 * Steps 1 and 2 are passed in order with valid input; the final assert stops a test here if
	 * either step refused.
	 */
	private RegisterActivity openAtStep3(String mobile, String username) throws Exception {
		server();
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(activity, R.id.edittext_mobile, mobile);
		click(activity, R.id.checkbox_agree);
		click(activity, R.id.button_next);
		type(activity, R.id.edittext_usrname, username);
		type(activity, R.id.edittext_nickname, "小王");
		type(activity, R.id.edittext_password, "secret1");
		type(activity, R.id.edittext_confirm_password, "secret1");
		click(activity, R.id.button_next);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lly_content_step3).getVisibility());
		return activity;
	}

	@Test
	public void registersWithTheTextedCodeAndLeadsToLogin() throws Exception {
		String mobile = newMobile();
		RegisterActivity activity = openAtStep3(mobile, "wang" + mobile);
		// Requesting a code makes the button unclickable at once, for the length of the countdown.
		click(activity, R.id.button_obtain_code);
		assertFalse(activity.findViewById(R.id.button_obtain_code).isClickable());
		assertTrue(waitFor(() -> server().accounts.smsCode(mobile) != null));
		type(activity, R.id.edittext_sms_code, server().accounts.smsCode(mobile));
		click(activity, R.id.button_next);

		assertTrue(waitFor(activity::isFinishing));
		Intent finish = started(activity);
		assertEquals(RegisterFinishActivity.class.getName(), finish.getComponent().getClassName());
		assertEquals("wang" + mobile, server().accounts.byMobile(mobile).loginName);
		// The server keeps the login name and password exactly as they were typed on step 2.
		assertEquals("secret1", server().accounts.byMobile(mobile).password);

		RegisterFinishActivity finished = Robolectric.buildActivity(RegisterFinishActivity.class, finish).setup().get();
		click(finished, R.id.button_ok);
		assertEquals(LoginActivity.class.getName(), started(finished).getComponent().getClassName());
		assertTrue(finished.isFinishing());
	}

	@Test
	public void aCodeRequestAfterTheCountdownKeepsOneSmsReceiver() throws Exception {
		String mobile = newMobile();
		RegisterActivity activity = openAtStep3(mobile, "again" + mobile);
		click(activity, R.id.button_obtain_code);
		// After the shortened countdown the button becomes clickable again. A second request must
		// still leave exactly one RegisterSmsCodeReceiver among the application's registered
		// receivers.
		RegisterActivity.setCountdown(activity, 1); // the 60 s countdown, shortened
		assertTrue(waitFor(() -> activity.findViewById(R.id.button_obtain_code).isClickable()));
		click(activity, R.id.button_obtain_code);
		assertEquals(1, shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.broadcastReceiver instanceof RegisterSmsCodeReceiver).count());
	}

	@Test
	public void eachCheckShowsItsMessageAndKeepsTheStep() throws Exception {
		server();
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each check is triggered in the order the screen makes it: empty mobile, then the
		// unticked terms.
		click(activity, R.id.button_next);
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.edittext_mobile, newMobile());
		click(activity, R.id.button_next);
		assertEquals("须同意相关使用条款!!", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.checkbox_agree);
		// This click passes step 1; the next one, with the user name still empty, is the first
		// check on step 2.
		click(activity, R.id.button_next);

		click(activity, R.id.button_next);
		assertEquals("用户名不能为空!!", ShadowToast.getTextOfLatestToast());
		// "1abcde" is refused and turns the hint text red, while "abcdef" gets through to the
		// password checks.
		type(activity, R.id.edittext_usrname, "1abcde");
		click(activity, R.id.button_next);
		assertEquals("输入的用户名有误！", ShadowToast.getTextOfLatestToast());
		assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.txt_input_alert)).getCurrentTextColor());
		type(activity, R.id.edittext_usrname, "abcdef");
		click(activity, R.id.button_next);
		assertEquals("用户密码不能为空!!", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.edittext_password, "secret1");
		type(activity, R.id.edittext_confirm_password, "secret2");
		click(activity, R.id.button_next);
		assertEquals("密码与确认密码不相同!", ShadowToast.getTextOfLatestToast());
		// A refused password pair keeps step 2 showing.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lly_content_step2).getVisibility());

		type(activity, R.id.edittext_confirm_password, "secret1");
		// Passes step 2, so the following click meets step 3's empty-code check.
		click(activity, R.id.button_next);
		click(activity, R.id.button_next);
		assertEquals("请输入短信验证码!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongCodeAndTakenMobileAreRefused() throws Exception {
		// This mobile is already registered, so the submit is refused for the taken number and the
		// progress dialog is closed again.
		String taken = registerUser("taken" + newMobile(), "secret1");
		RegisterActivity activity = openAtStep3(taken, "other" + newMobile());
		click(activity, R.id.button_obtain_code);
		type(activity, R.id.edittext_sms_code, "0000");
		click(activity, R.id.button_next);
		assertTrue(waitFor(() -> "此手机号码已经注册过".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(RegisterActivity.getProgressDialog(activity).isShowing());

		String mobile = newMobile();
		activity = openAtStep3(mobile, "fresh" + mobile);
		click(activity, R.id.button_obtain_code);
		assertTrue(waitFor(() -> server().accounts.smsCode(mobile) != null));
		// The typed code always differs from the real one, since "4321" is used whenever the real
		// code is "1234".
		type(activity, R.id.edittext_sms_code, server().accounts.smsCode(mobile).equals("1234") ? "4321" : "1234");
		click(activity, R.id.button_next);
		assertTrue(waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(RegisterActivity.getProgressDialog(activity).isShowing());
		assertNull(server().accounts.byMobile(mobile));

		// The same screen accepts the right code after a refusal, so a failed submit leaves it
		// usable.
		type(activity, R.id.edittext_sms_code, server().accounts.smsCode(mobile));
		click(activity, R.id.button_next);
		assertTrue(waitFor(activity::isFinishing));
		assertEquals(RegisterFinishActivity.class.getName(), started(activity).getComponent().getClassName());
		assertEquals("fresh" + mobile, server().accounts.byMobile(mobile).loginName);
	}
}
