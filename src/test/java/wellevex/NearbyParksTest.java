/*
 * Launches the main screen through WelleVexStart and exercises the nearby-park search against the
 * parks the tests expect: seven for the first radius and eight after navigation. Helpers pick a
 * radius from the location button's dialog and wait until ParkingMarkerLogic's progress dialog
 * closes. Other helpers centre the map on a park and tap its marker. The system property
 * wellevex.location sets the position for one test and is cleared after each test. The login user
 * is reset wherever a test sets it.
 */
package wellevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.bound_car.BoundCarAlertActivity;
import com.brinerel.wellevex.business.navigate.ui.NavigateActivity;
import com.brinerel.wellevex.business.user.ui.LoginActivity;
import com.brinerel.wellevex.main.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's nearby-park search: radius list, markers, info window and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class NearbyParksTest {

	@After
	public void defaultLocation() {
		// Tests share the JVM's system properties, so a location set by one test would otherwise
		// move the search in the next.
		System.clearProperty("wellevex.location");
	}

	/** Location button, then the radius at position in the list. */
	static void pickRadius(MainActivity main, int position) throws Exception {
		main.findViewById(R.id.lly_location_btn).performClick();
		// The radius choices are read from the latest dialog, so this relies on the location
		// button's list being the last dialog shown.
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		shadowOf(choices).performItemClick(position);
		searched(main);
	}

	/** Waits for the search's answer: its spinner goes away. */
	static void searched(MainActivity main) throws Exception {
		ParkingMarkerLogic logic = MainActivity.getMapHelper(main);
		WelleVexStart.settle(10000, () -> !logic.progressDialog.isShowing());
	}

	/** Pans the map so that the park sits at its centre, and taps there. */
	static void tapPark(MainActivity main, ParkInfo park) throws Exception {
		MapView map = (MapView) main.findViewById(R.id.map);
		map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng(Double.parseDouble(park.getLat()), Double.parseDouble(park.getLng())), 15));
		WelleVexStart.settle(100);
		// A title view means an earlier info window is still up, and the next tap must reach a
		// marker, not that window.
		if (main.findViewById(R.id.title) != null) {
			tapCentre(map); // a tap on the open info window closes it
		}
		tapCentre(map);
	}

	static void tapCentre(MapView map) throws Exception {
		long now = SystemClock.uptimeMillis();
		// The camera has put the park at the view's centre, so a down and an up there, 50 ms
		// apart, make a tap on its marker.
		float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		WelleVexStart.settle(100);
	}

	static ParkInfo park(MainActivity main, String name) {
		for (Object park : MainActivity.getMapHelper(main).parkingState.parkings) {
			if (((ParkInfo) park).getName().equals(name)) return (ParkInfo) park;
		}
		throw new AssertionError("no marker for " + name);
	}

	@Test
	public void aRadiusShowsItsParksAndAMarkerOpensNavigationAndBooking() throws Exception {
		// Booking with no logged-in user is expected to open BoundCarAlertActivity rather than the
		// booking form.
		WelleVexApplication.setLoginUser(null); // nobody logged in, so no bound car
		MainActivity main = (MainActivity) WelleVexStart.launch();
		pickRadius(main, 0);
		assertEquals(7, MainActivity.getMapHelper(main).parkingState.parkings.size());

		tapPark(main, park(main, "银河广场地下停车场"));
		assertEquals("银河广场地下停车场", ((TextView) main.findViewById(R.id.title)).getText().toString());
		assertEquals("地址：昆都仑区钢铁大街银河广场B2", ((TextView) main.findViewById(R.id.snippet)).getText().toString());
		main.findViewById(R.id.btn_map_navigate).performClick();
		// getNextStartedActivity removes the intent it returns, so the next check sees only the
		// booking start.
		assertEquals(NavigateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btn_map_book).performClick();
		assertEquals(BoundCarAlertActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		tapPark(main, park(main, "钢铁大街路边停车位"));
		main.findViewById(R.id.btn_map_book).performClick();
		// This roadside park comes from the same search but is expected not to take bookings, so
		// booking gives a toast.
		assertEquals("此停车场暂不支持预定", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backFromNavigationTheParksWithin2KmAreShown() throws Exception {
		MainActivity main = (MainActivity) WelleVexStart.launch();
		// MainActivity declares onNewIntent, which is protected in Activity, so reflection calls
		// it with the navigateOver extra, as returning from navigation would.
		java.lang.reflect.Method onNewIntent = MainActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
		onNewIntent.setAccessible(true);
		onNewIntent.invoke(main, new Intent(main, MainActivity.class).putExtra("navigateOver", "navigateOver"));
		searched(main);
		assertEquals(8, MainActivity.getMapHelper(main).parkingState.parkings.size());
	}

	@Test
	public void aRadiusWithoutParksSaysSo() throws Exception {
		System.setProperty("wellevex.location", "40.8564,111.6790");
		MainActivity main = (MainActivity) WelleVexStart.launch();
		pickRadius(main, 0);
		assertEquals("此范围内，周边没有停车场", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anExpiredTokenSendsTheUserToLogin() throws Exception {
		MainActivity main = (MainActivity) WelleVexStart.launch();
		LoginUser stale = new LoginUser();
		// A token the backend never issued stands for an expired one.
		stale.token = "not-issued";
		WelleVexApplication.setLoginUser(stale);
		// The finally clears the user even when the search fails, so no later test inherits the
		// stale token.
		try {
			pickRadius(main, 1);
		} finally {
			WelleVexApplication.setLoginUser(null);
		}
		assertEquals("token失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
