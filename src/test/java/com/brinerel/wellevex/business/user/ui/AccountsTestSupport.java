package com.brinerel.wellevex.business.user.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brinerel.wellevex.WelleVexApplication;

import mobileapi.MobileApiServer;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import wellevex.LoginUser;
import wellevex.UserLogic;
import wellevex.ValidateCodeLogic;

/** What the accounts tests share: the backend replacement, users made through the app's own calls, and the user's hands. */
public final class AccountsTestSupport {
	/**
	 * Starts at a clock-derived value below 1000000 so that separate runs are unlikely to hand out
	 * the same numbers. Within a run, each call takes the next value.
	 */
	private static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 1000000));

	/** The backend replacement; called before the app first reads its URLs, so that they point at it. */
	public static MobileApiServer server() {
		try {
			return MobileApiServer.shared();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A mobile number that no one has registered yet. */
	public static String newMobile() {
		// The counter is padded to eight digits after "139", so 4321 gives "13900004321".
		return String.format("139%08d", next.incrementAndGet());
	}

	/** Registers a user as the register screen does (SMS code, then register) and returns the mobile. */
	public static String registerUser(String loginName, String password) {
		String mobile = newMobile();
		// The backend replacement must exist before the first request reaches it.
		server();
		ValidateCodeLogic.requestValidateCode(mobile, "1");
		// The texted code is read back from the backend replacement instead of from an SMS.
		UserLogic.register(loginName, mobile, password, server().accounts.smsCode(mobile), "昵称" + loginName);
		return mobile;
	}

	/** Logs in as the login screen does and makes the user the app's logged-in user. */
	public static LoginUser logIn(String user, String password) {
		server();
		LoginUser loginUser = new LoginUser();
		UserLogic.fillLoginUser(loginUser, UserLogic.login(user, password));
		WelleVexApplication.setLoginUser(loginUser);
		return loginUser;
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs the work the click posted to the main thread, so toasts and step changes are
		// visible to the next line.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper while the app's worker threads answer, until the condition holds (10 s at most). */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 50 ms give the 10 s bound. The looper is idled each round because
		// worker-thread answers are posted back to it.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// One last idle and check, so a condition met during the final sleep still counts.
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}

	/** The activity that the screen started last, or null. */
	public static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
