/*
 * Tests the park list screen as it is reached from the main screen's tab, from a keyword search
 * with different keyfrom values, and from a radius around the device. open() builds ParkActivity
 * from a search/keyfrom intent and polls until the first load has one of its possible outcomes.
 * rows(), texts() and text() read the list and views, and the other park tests reuse them. All
 * tests share MobileApiServer. tearDown clears the login user and puts back the real-status
 * handler, which one test replaces with a failing one.
 */
package com.brinerel.wellevex.business.park.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.user.ui.LoginActivity;
import com.brinerel.wellevex.main.ui.SearchActivity;
import com.iflytek.cloud.SpeechRecognizer;

import mobileapi.MobileApiServer;
import mobileapi.ParksApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import wellevex.LoginUser;

/** Job 1: the park list from the main screen's tab, from a keyword and around the device. */
@RunWith(RobolectricTestRunner.class)
public class ParkActivityTest {

	@After
	public void tearDown() throws Exception {
		WelleVexApplication.setLoginUser(null);
		MobileApiServer server = MobileApiServer.shared();
		// Reinstates the fake's own handler for the park status endpoint. Without this, the
		// throwing handler from failedLoadOffersRetry would break every later test that shares the
		// server.
		server.register("reqParkingRealStatus.do", server.parks::realStatus);
	}

	@Test
	public void mainTabListsParksPageByPageAndPullDownReloads() throws Exception {
		Activity main = WelleVexStart.launch();
		main.findViewById(R.id.park_layout).performClick();
		ParkActivity park = ParkRuns.follow(main, ParkActivity.class);
		final ListView list = (ListView) park.findViewById(R.id.listview);
		ParkRuns.until(() -> rows(list) > 0);
		// The expected row text is built from this server record, so changing it changes what the
		// list must show.
		final ParksApi.Park wanda = MobileApiServer.shared().parks.park("P001");
		// The first page holds ten parks.
		assertEquals(10, rows(list));
		// Position 1 is the first data row. The collected texts run in order: index, name,
		// address, charge type, remaining count, then the two buttons.
		assertEquals("[1, 万达广场地下停车场, 青山区钢铁大街包头万达广场B1, 收费, 剩余:0" + wanda.empty + ", 导航, 预定]",
				texts(list.getAdapter().getView(1, null, list)).toString());
		// The single footer is the load-more row, which disappears once no further page remains.
		assertEquals(1, list.getFooterViewsCount());

		// The empty count is changed so the reload shows a visible difference, and it is restored
		// below because the server is shared across tests.
		wanda.empty--;
		long now = SystemClock.uptimeMillis();
		// A downward drag from y 10 to y 400 within 100 ms at the list's top. This is the
		// pull-down gesture that reloads the first page.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
		ParkRuns.until(() -> texts(list.getAdapter().getView(1, null, list)).contains("剩余:0" + wanda.empty));
		wanda.empty++;
		// The reload replaces the first page rather than appending to it, so there are still ten
		// rows.
		assertEquals(10, rows(list));

		// The last adapter item is the footer, and clicking its view requests the next page.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		ParkRuns.until(() -> rows(list) > 10);
		// Ten from the first page plus five from the second. The footer then goes because the
		// second page is the last.
		assertEquals(15, rows(list));
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void keywordWithoutParkShowsItsMessage() throws Exception {
		// The keyfrom value "parkName" makes the keyword search by park name.
		ParkActivity park = open("海洋馆", "parkName");
		assertEquals("停车场\"海洋馆\"", text(park, R.id.tv_search));
		assertEquals("没有\"海洋馆\"相关的停车场,请重试!", text(park, R.id.tv_park_load_nodify));
		// Tapping the message panel goes back to the search screen.
		park.findViewById(R.id.lly_park_loading).performClick();
		assertEquals(SearchActivity.class.getName(),
				shadowOf(park).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void keywordWithoutKeyfromListsItsParks() throws Exception {
		// A null keyfrom still lists the keyword's five parks.
		assertEquals(5, rows((ListView) open("包百", null).findViewById(R.id.listview)));
	}

	@Test
	public void leavingClosesTheVoiceInput() throws Exception {
		MobileApiServer.shared();
		// The recognizer is given no text, so the voice dialog stays open until the activity goes
		// away.
		SpeechRecognizer.setRecognizedText(null);
		ActivityController<ParkActivity> park = Robolectric.buildActivity(ParkActivity.class, new Intent()).setup();
		park.get().findViewById(R.id.lly_sound_input).performClick();
		// The dialog must be closed by the end of the lifecycle, or it would outlive its window.
		park.pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void radiusListsParksAroundTheDevice() throws Exception {
		ParkActivity park = open("包百", "circleName");
		// The radius search centres on this device location, so it must be set before the location
		// panel is tapped.
		WelleVexApplication.setLocation(new wellevex.GeoPoint(40.658168, 109.840405));
		park.findViewById(R.id.lly_location).performClick();
		// Item 0 of the radius dialog is the 1 km ring, as the title check that follows shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("周边1公里内的停车场", text(park, R.id.tv_search));
		final ListView list = (ListView) park.findViewById(R.id.listview);
		// The list starts with the keyword's five parks, so a different count means the radius
		// load has answered.
		ParkRuns.until(() -> rows(list) != 5);
		assertEquals(7, rows(list));
		assertEquals("钢铁大街路边停车位", texts(list.getAdapter().getView(1, null, list)).get(1));
	}

	@Test
	public void failedLoadOffersRetry() throws Exception {
		// Every status request now throws, which makes the first load fail.
		MobileApiServer.shared().register("reqParkingRealStatus.do", request -> {
			throw new IllegalStateException("down");
		});
		ParkActivity park = open("包百", "circleName");
		assertEquals("网络异常,点击重试!", text(park, R.id.tv_park_load_nodify));
		// Restores the working handler before the retry, so the second load succeeds.
		tearDown();
		park.findViewById(R.id.lly_park_loading).performClick();
		final ListView list = (ListView) park.findViewById(R.id.listview);
		ParkRuns.until(() -> list.getVisibility() == View.VISIBLE);
		// The retry loads the same five parks as a normal keyword load.
		assertEquals(5, rows(list));
	}

	@Test
	public void expiredTokenSendsToLogin() throws Exception {
		LoginUser user = new LoginUser();
		// The fake server rejects this token, which should send the user to login and close the
		// list.
		user.token = "expired";
		WelleVexApplication.setLoginUser(user);
		ParkActivity park = open("包百", "circleName");
		assertEquals("Token错误，请重新登录!", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(park).getNextStartedActivity().getComponent().getClassName());
		assertTrue(park.isFinishing());
	}

	/** Opens the list as the search screens do, and waits until the first load has answered. */
	static ParkActivity open(String search, String keyfrom) throws Exception {
		MobileApiServer.shared();
		Intent intent = new Intent().putExtra("search", search).putExtra("keyfrom", keyfrom);
		final ParkActivity park = Robolectric.buildActivity(ParkActivity.class, intent).setup().get();
		// The first load ends in one of three ways: the activity finishes (for example on a bad
		// token), a message replaces the loading text, or the list becomes visible. The poll stops
		// at whichever comes first.
		ParkRuns.until(() -> park.isFinishing() || !text(park, R.id.tv_park_load_nodify).equals("加载中...")
				|| park.findViewById(R.id.listview).getVisibility() == View.VISIBLE);
		return park;
	}

	static int rows(ListView list) {
		// Headers and footers are excluded, so the load-more footer never counts as a park.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// The texts come out in the order collectTexts walks the view tree, and callers rely on
		// that order when they index into the list.
		WelleVexStart.collectTexts(view, texts);
		return texts;
	}

	public static String text(Activity activity, int id) {
		// Throws ClassCastException if the id does not name a TextView.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
