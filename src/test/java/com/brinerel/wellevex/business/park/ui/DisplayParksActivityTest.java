/*
 * Tests the screen that shows parks around a given centre, first on a map and then as a list,
 * against the shared MobileApiServer fake. Each test builds DisplayParksActivity through open()
 * with the centre, a scope of 1 and a place name. It then polls with ParkRuns.until, because the
 * park loads answer asynchronously on the main looper. The first test goes from map tap, to
 * navigation, to the list, to a wider radius, to a park's detail. The second checks the toast
 * shown when no park lies around the centre.
 */
package com.brinerel.wellevex.business.park.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.navigate.ui.NavigateActivity;

import mobileapi.MobileApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import wellevex.ParkInfo;

/** Job 4: the parks around a centre, on the map and in the list. */
@RunWith(RobolectricTestRunner.class)
public class DisplayParksActivityTest {
	/**
	 * Latitude then longitude. This is used both as the intent's centre and as the camera that
	 * ParkRuns.tap projects from, so the tap lands correctly only while the map stays centred here
	 * at zoom 15.
	 */
	static final double[] ALDING = { 40.656421, 109.840142 };

	@Test
	public void mapAndListShowTheParksAroundTheCentreAndTheRadiusReloadsThem() throws Exception {
		// Called before the screen opens, as openFromList in the detail test also does.
		WelleVexStart.locate();
		DisplayParksActivity display = open("阿尔丁广场", ALDING);
		// The title joins the place name with the radius. open() always passes scope 1, which
		// shows as 1km.
		assertEquals("阿尔丁广场--1km", ParkActivityTest.text(display, R.id.search_txt));
		// The alert panel appears only after the first load has answered, so the test must wait
		// before reading its text.
		ParkRuns.until(() -> display.findViewById(R.id.lly_alert).getVisibility() == View.VISIBLE);
		assertEquals("将自动导航到阿尔丁广场", ParkActivityTest.text(display, R.id.txt_alert_show));

		// Taps the park at 40.6558, 109.8413, the coordinates the detail test shows for it. At
		// zoom 15 the world is 256·2^15 = 8388608 px wide. The 0.001158° of longitude puts the tap
		// about 27 px right of the view's centre. The 0.00062° drop in latitude puts it about 19
		// px below the centre.
		ParkRuns.tap(display.findViewById(R.id.park_map), ALDING, 15, 40.6558, 109.8413);
		// The empty-berth count is read from the fake server's record for P015, so the assertion
		// holds whatever value earlier tests left there.
		assertEquals("泊位数：150\t空泊位：" + MobileApiServer.shared().parks.park("P015").empty,
				ParkActivityTest.text(display, R.id.snippet_berth));
		display.findViewById(R.id.btn_map_navigate).performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
		// only newer starts.
		Intent navigate = shadowOf(display).getNextStartedActivity();
		assertEquals(NavigateActivity.class.getName(), navigate.getComponent().getClassName());
		// The auto-navigation alert has to be gone before the list toggle is used.
		ParkRuns.until(() -> display.findViewById(R.id.lly_alert).getVisibility() == View.GONE);

		display.findViewById(R.id.txt_show_by_list).performClick();
		// The list view can still be missing right after the toggle, so the null check has to come
		// before rows() is called on it.
		ParkRuns.until(() -> display.findViewById(R.id.listview) != null
				&& ParkActivityTest.rows((ListView) display.findViewById(R.id.listview)) > 0);
		final ListView list = (ListView) display.findViewById(R.id.listview);
		// Seven parks lie within 1km of the centre.
		assertEquals(7, ParkActivityTest.rows(list));
		display.findViewById(R.id.parks_onmap_more).performClick();
		// Item 1 of the radius dialog selects 2km, as the title check that follows shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("阿尔丁广场--2km", ParkActivityTest.text(display, R.id.search_txt));
		// The same ListView is reused, so the reference taken before the radius change still
		// reflects the reload.
		ParkRuns.until(() -> ParkActivityTest.rows(list) > 7);
		assertEquals(8, ParkActivityTest.rows(list));

		// Position 1 is the first park below the list's header; openFromList taps the same
		// position.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(display).getNextStartedActivity();
		assertEquals(ParkInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the whole park as the serializable extra "parkInfo".
		assertEquals("阿尔丁广场停车场", ((ParkInfo) detail.getExtras().getSerializable("parkInfo")).getName());
	}

	@Test
	public void centreWithoutParksSaysSo() throws Exception {
		// An airport centre with no park within the 1km scope.
		open("包头二里半机场", new double[] { 40.560010, 109.997510 });
		// The toast appears only after the load answers, so it is polled for rather than asserted
		// once.
		ParkRuns.until(() -> "此范围内，周边没有停车场".equals(ShadowToast.getTextOfLatestToast()));
	}

	static DisplayParksActivity open(String name, double[] centre) throws Exception {
		// The shared fake server is touched before the activity is built, as every open helper in
		// these tests does.
		MobileApiServer.shared();
		Intent intent = new Intent().putExtra("lat", centre[0]).putExtra("lng", centre[1])
				.putExtra("scope", 1).putExtra("search", name);
		// setup() runs the activity through create, start and resume, so its first load has
		// already been requested on return.
		return Robolectric.buildActivity(DisplayParksActivity.class, intent).setup().get();
	}
}
