/*
 * Tests the screen that looks up places for a keyword and then opens the park map around one of
 * them. With several places it preselects one and counts down to opening it. A scroll hides the
 * countdown and stops the automatic open, and a tap on a row starts DisplayParksActivity with that
 * place's name, coordinates and scope 1. With one place the screen opens the parks around it by
 * itself and finishes. An empty keyword shows a toast and closes. Each test polls through
 * ParkRuns.until because the lookup answers asynchronously.
 */
package com.brinerel.wellevex.business.park.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexStart;

import mobileapi.MobileApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 3: the places that a keyword finds in the city, and the parks around the one picked. */
@RunWith(RobolectricTestRunner.class)
public class SearchByArourdActivityTest {

	@Test
	public void severalPlacesCountDownUntilAScrollAndATapOpensTheParksAroundOne() throws Exception {
		SearchByArourdActivity around = open("阿尔丁");
		final ListView list = (ListView) around.findViewById(R.id.arourd_keywords_listview);
		// The adapter is set only once the place lookup answers.
		ParkRuns.until(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("将自动搜索阿尔丁广场周边的停车场", ParkActivityTest.text(around, R.id.txt_which_selected));
		// The countdown is running once it reads this value.
		ParkRuns.until(() -> ParkActivityTest.text(around, R.id.txt_time_alert).equals("19秒后"));

		long now = SystemClock.uptimeMillis();
		// A 60 px downward drag on the list counts as the user scrolling, which cancels the
		// countdown.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 80, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 80, 0));
		assertEquals(View.GONE, around.findViewById(R.id.lly_time_alert).getVisibility());
		// Waits beyond another countdown tick to show that nothing opens once the countdown is
		// cancelled.
		WelleVexStart.settle(1500);
		assertEquals(null, shadowOf(around).getNextStartedActivity());

		// Position 1 picks the place named below.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent parks = shadowOf(around).getNextStartedActivity();
		assertEquals(DisplayParksActivity.class.getName(), parks.getComponent().getClassName());
		assertEquals("阿尔丁广场停车场", parks.getStringExtra("search"));
		// Compared within 1e-6 degrees, since it travels as a double extra.
		assertEquals(40.655802, parks.getDoubleExtra("lat", 0), 1e-6);
		// The parks screen is always opened with scope 1 here.
		assertEquals(1, parks.getIntExtra("scope", 0));
	}

	@Test
	public void onePlaceOpensTheParksAroundItBySelf() throws Exception {
		final SearchByArourdActivity around = open("博物馆");
		// The single-place case finishes this screen after starting the next one.
		ParkRuns.until(() -> around.isFinishing());
		Intent parks = shadowOf(around).getNextStartedActivity();
		assertEquals(DisplayParksActivity.class.getName(), parks.getComponent().getClassName());
		assertEquals("包头博物馆", parks.getStringExtra("search"));
	}

	@Test
	public void emptyKeywordShowsItsMessageAndCloses() throws Exception {
		// The empty keyword is refused before any lookup.
		SearchByArourdActivity around = open("");
		assertEquals("参数有误", ShadowToast.getTextOfLatestToast());
		assertTrue(around.isFinishing());
	}

	static SearchByArourdActivity open(String keyword) throws Exception {
		MobileApiServer.shared();
		Intent intent = new Intent().putExtra("search", keyword);
		// setup() runs create through resume, so the empty-keyword check has already run when this
		// returns.
		return Robolectric.buildActivity(SearchByArourdActivity.class, intent).setup().get();
	}
}
