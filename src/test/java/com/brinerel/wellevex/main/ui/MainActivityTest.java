/*
 * Robolectric tests of the main screen. Most tests start the app through WelleVexStart.launch.
 * They check the city and location shown, the update info loaded, the city picker's result and map
 * centre, and voice search. They also check the four tabs, the two-press back exit and the spoken
 * prompt. The location override is a system property, cleared after each test so that no test sees
 * another's position.
 */
package com.brinerel.wellevex.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.district.NewSearchCityActivity;
import com.brinerel.wellevex.business.my.ui.MyActivity;
import com.brinerel.wellevex.business.notice_event.NoticeAndEventActivity;
import com.brinerel.wellevex.business.park.ui.ParkActivity;
import com.brinerel.wellevex.business.park.ui.SearchByArourdActivity;
import com.brinerel.wellevex.business.service.ServiceActivity;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;

import mobileapi.MobileApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Clears the coordinates that the first test sets, so later tests start from the default
	 * location.
	 */
	@After
	public void defaultLocation() {
		System.clearProperty("wellevex.location");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void opensOnBaotouAndTheCityFollowsTheLocatedAddress() throws Exception {
		Activity main = WelleVexStart.launch();
		assertEquals("包头市", text(main, R.id.txt_which_city));
		assertTrue(text(main, R.id.loaction_txt), text(main, R.id.loaction_txt).startsWith("您的位置："));
		assertTrue(text(main, R.id.loaction_txt), text(main, R.id.loaction_txt).contains("钢铁大街"));
		assertEquals(40.658168, WelleVexApplication.getLocation().latitude, 1e-6);
		// Waits up to 10000 for the update info to arrive; its version code must match the one the
		// server's accounts hold.
		WelleVexStart.settle(10000, () -> WelleVexApplication.getUpdateInfo() != null);
		assertEquals(MobileApiServer.shared().accounts.versionCode, WelleVexApplication.getUpdateInfo().appInfo.versionCode);

		// The tab click, the pause and the resume stand for another screen coming in front and
		// going away, before the location changes.
		main.findViewById(R.id.park_layout).performClick(); // another screen comes in front, then back
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		// The new coordinates are given as "latitude,longitude".
		System.setProperty("wellevex.location", "40.8564,111.6790");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21)); // the app asks for a fix every 20 s
		WelleVexStart.locate();
		WelleVexStart.settle(300);
		assertEquals("呼和浩特市", text(main, R.id.txt_which_city));
		// After the new fix, both the shown city and the session id hold the new city name.
		assertEquals("呼和浩特市", WelleVexApplication.getSessionId());
	}

	@Test
	public void aCityChosenInThePickerIsShownAndTheMapMovesToIt() throws Exception {
		MainActivity main = (MainActivity) WelleVexStart.launch();
		main.findViewById(R.id.lly_change_city).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// The picker is started for a result with request code 23.
		assertEquals(23, request.requestCode);

		// The picker is built from the intent that the main screen sent. Both its current and GPS
		// city show the default before the search.
		ActivityController<NewSearchCityActivity> picker = Robolectric.buildActivity(NewSearchCityActivity.class,
				request.intent).setup();
		WelleVexStart.settle(200);
		assertEquals("包头市", text(picker.get(), R.id.txt_current_city));
		assertEquals("包头市", text(picker.get(), R.id.txt_GPS_city));
		((EditText) picker.get().findViewById(R.id.edt_input_city)).setText("呼和");
		picker.get().findViewById(R.id.img_search).performClick();
		assertEquals("呼和浩特市", text(picker.get(), R.id.txt_search_result_city));
		picker.get().findViewById(R.id.lly_setResult).performClick();
		assertTrue(picker.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
		// The picker is paused, stopped and destroyed, so it is no longer live when the main
		// screen takes the result.
		picker.pause().stop().destroy();

		// The result is passed with no data intent. Then the city text and the map centre are both
		// checked against the chosen city.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
		WelleVexStart.settle(300);
		assertEquals("呼和浩特市", text(main, R.id.txt_which_city));
		assertEquals(40.842585, MainActivity.getCurrentLatLng(main).latitude, 1e-6);
		assertEquals(111.749181, MainActivity.getCurrentLatLng(main).longitude, 1e-6);
	}

	@Test
	public void spokenWordsAreSearchedWithoutTheFullStop() throws Exception {
		Activity main = WelleVexStart.launch();
		// The recognized text ends with the full-width stop, which must not reach the search
		// extra.
		SpeechRecognizer.setRecognizedText("阿尔丁广场。");
		main.findViewById(R.id.txt_input_by_voice).performClick();
		WelleVexStart.settle(200);
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchByArourdActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("阿尔丁广场", search.getStringExtra("search"));
	}

	@Test
	public void aFinishedNavigationOpensTheMainScreenBeforeAnyFix() {
		Intent over = new Intent().putExtra("navigateOver", "navigateOver");
		// Built straight from an intent carrying "navigateOver", with no WelleVexStart.launch and
		// no later settle, and the default city shows at once.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, over).setup().get();
		assertEquals("包头市", text(main, R.id.txt_which_city));
	}

	@Test
	public void theFourTabsOpenTheirScreens() throws Exception {
		Activity main = WelleVexStart.launch();
		// The two arrays are matched by index, so tab i must start screen i.
		int[] tabs = { R.id.park_layout, R.id.event_layout, R.id.map_layout, R.id.my_layout };
		Class[] screens = { ParkActivity.class, NoticeAndEventActivity.class, ServiceActivity.class, MyActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backOnceHintsAndBackAgainFinishesEveryActivity() throws Exception {
		Activity main = WelleVexStart.launch();
		main.findViewById(R.id.search_txt).performClick();
		// The search screen is built from the main screen's started intent, so a second live
		// activity exists for the exit to finish.
		Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		SecurityManager host = System.getSecurityManager();
		// The second back press ends in System.exit. The SecurityManager turns exit into a
		// SecurityException whose message holds the status. Its empty checkPermission allows
		// everything else, including putting the host manager back in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(host);
		}
		// Both the main screen and the search screen must be finishing after the exit.
		assertTrue(main.isFinishing());
		assertTrue(search.isFinishing());
	}

	@Test
	public void theMainScreenSpeaksItsPromptOnlyWithSpeechOn() throws Exception {
		// The count is taken before the build, so the new prompt is read at that index whatever
		// earlier tests spoke.
		int spoken = SpeechSynthesizer.getSpokenTexts().size();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("请告诉我您要去的地方!", SpeechSynthesizer.getSpokenTexts().get(spoken));

		// After releaseTts, building the screen again must speak nothing.
		WelleVexApplication.releaseTts();
		spoken = SpeechSynthesizer.getSpokenTexts().size();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(spoken, SpeechSynthesizer.getSpokenTexts().size());
	}
}
