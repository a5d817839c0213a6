/*
 * Tests the park detail screen. openFromList reaches it as a user would: it lists parks by name,
 * taps the first row and follows the started activity. The screen then shows the park's fields,
 * and its route, navigation and booking buttons start their activities. With GPS turned off in
 * Robolectric's LocationManager shadow, navigation first asks through a dialog, and it either
 * refuses with a toast or opens the system location settings. A ParkInfo built with no coordinates
 * makes navigation show a message and start nothing.
 */
package com.brinerel.wellevex.business.park.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.book.ui.BerthBookActivity;
import com.brinerel.wellevex.business.navigate.ui.NavigateActivity;
import com.brinerel.wellevex.business.navigate.ui.RouteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import wellevex.ParkInfo;

/** Job 5: a park's detail, and its route, navigation and booking buttons. */
@RunWith(RobolectricTestRunner.class)
public class ParkInfoDetailActivityTest {

	@Test
	public void showsTheParkAndOpensRouteNavigationAndBooking() throws Exception {
		ParkInfoDetailActivity detail = openFromList("阿尔丁广场停车场");
		assertEquals(Arrays.asList("阿尔丁广场停车场", "昆都仑区钢铁大街阿尔丁广场", "二类收费区（中）", "公园广场停车场",
				"地面停车场", "正常开放", "150", "7", "支持预定", "109.8413", "40.6558"),
				ParkActivityTest.texts(detail.getWindow().getDecorView()).subList(1, 12));
		detail.findViewById(R.id.textview_check_road).performClick();
		assertEquals(RouteActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		detail.findViewById(R.id.textview_start_navigate).performClick();
		assertEquals(NavigateActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		detail.findViewById(R.id.button_parkbook).performClick();
		// Booking is offered because this park supports it; the roadside park in the next test
		// hides the button.
		assertEquals(BerthBookActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void navigationWithoutGpsOffersTheSettings() throws Exception {
		ParkInfoDetailActivity detail = openFromList("钢铁大街路边停车位");
		assertEquals("未知", ParkActivityTest.text(detail, R.id.textview_park_empty));
		// A park with an unknown empty count has no booking button.
		assertEquals(View.GONE, detail.findViewById(R.id.button_parkbook).getVisibility());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Disabling the GPS provider in the shadow makes the navigate button ask before starting
		// navigation.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		try {
			detail.findViewById(R.id.textview_start_navigate).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The negative button declines to turn on GPS.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			// Lets the posted toast appear before it is read.
			WelleVexStart.settle(100);
			assertEquals("GPS不可用将无法导航", ShadowToast.getTextOfLatestToast());
			detail.findViewById(R.id.textview_start_navigate).performClick();
			// The positive button leads to the system location settings instead of to navigation.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			WelleVexStart.settle(100);
			assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(detail).getNextStartedActivity().getAction());
		} finally {
			// Turns GPS back on even when an assertion above fails.
			shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		}
	}

	@Test
	public void parkWithoutPositionGivesItsMessageAndOpensNothing() throws Exception {
		// The park has a name and subtype but no coordinates, which navigation needs.
		ParkInfo park = new ParkInfo();
		park.setName("无坐标停车场");
		park.setSubType("00");
		Intent intent = new Intent().putExtra("parkInfo", park);
		ParkInfoDetailActivity detail = Robolectric.buildActivity(ParkInfoDetailActivity.class, intent).setup().get();
		detail.findViewById(R.id.textview_start_navigate).performClick();
		assertEquals("参数有误，请稍候重试！", ShadowToast.getTextOfLatestToast());
		// Null means that no activity was started at all.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	/** Lists the parks of that name and taps the first row, as a user does. */
	public static ParkInfoDetailActivity openFromList(String name) throws Exception {
		// Called before the list opens, as in the map test.
		WelleVexStart.locate();
		ParkActivity park = ParkActivityTest.open(name, "parkName");
		ListView list = (ListView) park.findViewById(R.id.listview);
		// Position 1 is the first park below the list's header.
		list.performItemClick(list.getChildAt(1), 1, 1);
		// Checks that the tap started the detail screen, then builds it from that same intent.
		return ParkRuns.follow(park, ParkInfoDetailActivity.class);
	}
}
