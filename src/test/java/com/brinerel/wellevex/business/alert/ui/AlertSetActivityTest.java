/*
 * Checks that the alert settings screen starts its two switches from the "wellevex" preferences,
 * and that each tap flips the stored flag and what it controls. The test seeds messages off and
 * speech on, so the first tap of each switch must turn it the other way.
 */
package com.brinerel.wellevex.business.alert.ui;

import static com.brinerel.wellevex.business.user.ui.AccountsTestSupport.click;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import push.PushService;

@RunWith(RobolectricTestRunner.class)
public class AlertSetActivityTest {

	@Test
	public void switchesStartFromTheStoredStateAndTurnMessagesAndSpeechOnAndOff() {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("wellevex", Context.MODE_PRIVATE);
		// commit rather than apply, so the flags are written before the activity is built and
		// reads them during setup.
		prefs.edit().putBoolean("isReciveNewMsg", false).putBoolean("isOpenTts", true).commit();
		AlertSetActivity activity = Robolectric.buildActivity(AlertSetActivity.class).setup().get();

		click(activity, R.id.alert_togglebutton_new_message_notify);
		assertTrue(prefs.getBoolean("isReciveNewMsg", false));
		// With messages on, an empty JSON push is accepted; after the second tap the same push is
		// refused.
		assertTrue(PushService.deliver(app, "{}"));
		click(activity, R.id.alert_togglebutton_new_message_notify);
		assertFalse(prefs.getBoolean("isReciveNewMsg", true));
		assertFalse(PushService.deliver(app, "{}"));

		click(activity, R.id.alert_togglebutton_tts_open);
		assertFalse(prefs.getBoolean("isOpenTts", true));
		// Turning speech off drops the application's TTS manager, and turning it on again creates
		// one.
		assertNull(WelleVexApplication.getTtsManager());
		click(activity, R.id.alert_togglebutton_tts_open);
		assertTrue(prefs.getBoolean("isOpenTts", false));
		assertNotNull(WelleVexApplication.getTtsManager());

		click(activity, R.id.alert_set_llayout_back);
		assertTrue(activity.isFinishing());
	}
}
