/*
 * Opens a park's detail screen through ParkInfoDetailActivityTest and follows its route and
 * navigation buttons. The device position comes from the system property wellevex.location, which
 * WelleVexStart.locate applies. tearDown clears the property and calls locate again, so later
 * tests do not keep the arrival position.
 */
package com.brinerel.wellevex.business.navigate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.park.ui.ParkActivityTest;
import com.brinerel.wellevex.business.park.ui.ParkInfoDetailActivity;
import com.brinerel.wellevex.business.park.ui.ParkInfoDetailActivityTest;
import com.brinerel.wellevex.business.park.ui.ParkRuns;
import com.brinerel.wellevex.main.ui.MainActivity;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 7: the drive route to a park, and the navigation to it. */
@RunWith(RobolectricTestRunner.class)
public class NavigateActivityTest {

	@After
	public void tearDown() {
		System.clearProperty("wellevex.location");
		WelleVexStart.locate();
	}

	@Test
	public void routeFromTheDeviceToTheParkIsShownOnTheMap() throws Exception {
		ParkInfoDetailActivity detail = ParkInfoDetailActivityTest.openFromList("王府井百货停车楼");
		detail.findViewById(R.id.textview_check_road).performClick();
		RouteActivity route = ParkRuns.follow(detail, RouteActivity.class);
		ParkRuns.until(() -> ParkActivityTest.text(route, R.id.txt_route_navi_map).equals("驾车路线"));
		// The title shows once the route is loaded; the short settle then lets the map finish
		// drawing it.
		WelleVexStart.settle(300);
		// The route fills the screen: the camera midway between the device and the park.
		double[] camera = { (40.658168 + 40.6561) / 2, (109.840405 + 109.8432) / 2 };
		double span = 109.8432 - 109.840405;
		// Traced: span is 0.002795, 360·320/256 is 450, 450/0.002795 ≈ 161002, log2 of that ≈
		// 17.3, the floor is 17 and the cap of 17 keeps it, so the zoom is 17.
		double zoom = Math.min(17, Math.floor(Math.log(360.0 * 320 / 256 / span) / Math.log(2)));
		// Tapping at the park's coordinates with that camera must hit the end-point marker.
		ParkRuns.tap(route.findViewById(R.id.map), camera, zoom, 40.6561, 109.8432);
		assertTrue(ParkActivityTest.texts(route.findViewById(R.id.map)).contains("终点"));
	}

	@Test
	public void navigationSpeaksItsPromptsAndOnArrivalReturnsToTheMainScreen() throws Exception {
		ParkInfoDetailActivity detail = ParkInfoDetailActivityTest.openFromList("王府井百货停车楼");
		detail.findViewById(R.id.textview_start_navigate).performClick();
		ActivityController<NavigateActivity> controller = Robolectric.buildActivity(NavigateActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup();
		NavigateActivity navigate = controller.get();
		ParkRuns.until(() -> SpeechSynthesizer.getSpokenTexts().contains("导航准备就绪"));
		controller.pause().resume(); // the screen goes off and on again: the navigation goes on
		WelleVexStart.settle(1000);

		// These are the same coordinates as the route's end point, so locate puts the device at
		// the park.
		System.setProperty("wellevex.location", "40.6561,109.8432");
		WelleVexStart.locate();
		ParkRuns.until(() -> ShadowToast.getTextOfLatestToast().startsWith("您已经到达王府井百货停车楼附近"));
		ParkRuns.until(() -> navigate.isFinishing());
		Intent main = shadowOf(navigate).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("navigateOver", main.getStringExtra("navigateOver"));
	}
}
