/*
 * Provides helpers that other tests share, and tests the wallet itself. login builds a LoginUser
 * whose token comes from the shared MobileApiServer and grants every requested permission. next
 * follows a started intent into a built activity, and charge walks wallet, amount, charge screen
 * and pay dialog in that order. Whether the Alipay PayTask pays is set by setPaidForTest and reset
 * after each test, so charge ends unpaid unless a test sets the flag first. Balances are checked
 * on the server in hundredths, for example 5000 for 50.0, and on screen.
 */
package com.brinerel.wellevex.business.mywallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.WelleVexStart;

import mobileapi.MobileApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import wellevex.LoginUser;

/** The wallet: balance, choosing an amount, and the charge through the Alipay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	/**
	 * Static and shared by every test in the run; incrementAndGet first returns 901, so each login
	 * gets an id no earlier test used and server data never mixes between tests.
	 */
	private static final AtomicInteger nextUser = new AtomicInteger(900);

	/** A logged-in user with an open wallet account, as login leaves it; returns the user id. */
	public static String login() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Grants every permission the app's manifest requests, so screens that check permissions
		// at runtime go ahead.
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		String id = Integer.toString(nextUser.incrementAndGet());
		LoginUser user = new LoginUser();
		user.id = Integer.parseInt(id);
		user.loginName = "user" + id;
		// For id 901 this gives 13800000901, eleven digits.
		user.mobile = "13800000" + id;
		// The token comes from the server for this id, so the app's server calls count as this
		// user's.
		user.token = MobileApiServer.shared().issueToken(id);
		user.accountStatus = "1";
		WelleVexApplication.setLoginUser(user);
		return id;
	}

	@After
	public void unpaid() {
		PayTask.setPaidForTest(false);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so a second call sees the activity
	 * started after it. The target class is asserted before the activity is built with that intent
	 * and set up.
	 */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the view shows text (the app's worker threads answer), for up to 5 s. */
	public static String awaitText(TextView view) throws Exception {
		// Gives up after 5 s and returns the text as it is, which may be empty.
		for (int waited = 0; view.getText().length() == 0 && waited < 5000; waited += 100) {
			WelleVexStart.settle(100);
		}
		return view.getText().toString();
	}

	/** From the wallet: recharge, pick 50, confirm, pay by Alipay; returns the charge screen at its end. */
	static ChargeActivity charge() throws Exception {
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		// A fresh user's wallet must show "0.0" before charging.
		assertEquals("0.0", awaitText((TextView) wallet.findViewById(R.id.txt_my_remain_sum)));
		wallet.findViewById(R.id.btn_recharge).performClick();
		setCharSumActivity sum = next(wallet, setCharSumActivity.class);
		sum.findViewById(R.id.txt_recharge_sum1).performClick();
		// The first preset amount fills the field with 50.
		assertEquals("50", ((EditText) sum.findViewById(R.id.edt_recharge_sum)).getText().toString());
		sum.findViewById(R.id.btn_confirm).performClick();
		ChargeActivity charge = next(sum, ChargeActivity.class);
		charge.findViewById(R.id.rlly_pay_by_zhifubao).performClick();
		Dialog pay = ShadowDialog.getLatestDialog();
		assertEquals(Color.WHITE, ((TextView) pay.findViewById(R.id.txt_pay_info)).getCurrentTextColor()); // on the dark panel
		pay.findViewById(R.id.btn_pay_confirm).performClick();
		// Settling 2500 ms lets the payment and the server's answer come back before the result
		// dialog is read.
		WelleVexStart.settle(2500);
		return charge;
	}

	private static String resultText() {
		Dialog result = ShadowDialog.getLatestDialog();
		return ((TextView) result.findViewById(R.id.txt_pay_result)).getText().toString();
	}

	@Test
	public void unpaidChargeLeavesTheBalance() throws Exception {
		String user = login();
		charge();
		assertEquals("充值未完成，余额未变！", resultText());
		assertEquals(Color.WHITE, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_pay_result)).getCurrentTextColor());
		assertEquals(0, MobileApiServer.shared().wallet.balance(user));
	}

	@Test
	public void paidChargeIsCreditedAndShownInTheWallet() throws Exception {
		String user = login();
		PayTask.setPaidForTest(true);
		ChargeActivity charge = charge();
		assertEquals("充值成功！", resultText());
		// 5000 on the server is the 50 charged, shown as "50.0" in the wallet.
		assertEquals(5000, MobileApiServer.shared().wallet.balance(user));
		ShadowDialog.getLatestDialog().findViewById(R.id.button_goto_wallet).performClick();
		Intent back = shadowOf(charge).getNextStartedActivity();
		// The go-to-wallet button starts the wallet with the "update_wallet" action; a wallet
		// built from that intent must show the new balance.
		assertEquals("update_wallet", back.getAction());
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, back).setup().get();
		assertEquals("50.0", awaitText((TextView) wallet.findViewById(R.id.txt_my_remain_sum)));
	}

	@Test
	public void amountMustBeAboveZero() throws Exception {
		login();
		setCharSumActivity sum = Robolectric.buildActivity(setCharSumActivity.class).setup().get();
		sum.findViewById(R.id.btn_confirm).performClick();
		assertNull(shadowOf(sum).getNextStartedActivity());
		((EditText) sum.findViewById(R.id.edt_recharge_sum)).setText("0");
		sum.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请输入大于0的整数充值金额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(sum).getNextStartedActivity());
	}

	@Test
	public void noOrderNumberWithoutAUser() throws Exception {
		login();
		// The user is cleared after login, and the charge screen is built directly with a
		// chargeSum of 50, so the order number request fails and shows its toast.
		WelleVexApplication.setLoginUser(null);
		ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class,
				new Intent().putExtra("chargeSum", 50)).setup().get();
		charge.findViewById(R.id.rlly_pay_by_zhifubao).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_confirm).performClick();
		WelleVexStart.settle(500);
		assertEquals("获取订单号失败！", ShadowToast.getTextOfLatestToast());
	}
}
