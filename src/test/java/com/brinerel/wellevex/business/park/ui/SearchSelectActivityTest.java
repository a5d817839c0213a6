/*
 * Tests that choosing a keyword's business-circle option opens the park list for that circle. The
 * intent carries the keyword, the option's label shows it, and clicking the option starts
 * ParkActivity. ParkRuns.follow then builds that activity from the same intent. The list loads the
 * circle's five parks asynchronously. Search history is cleared after each test.
 */
package com.brinerel.wellevex.business.park.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.brinerel.wellevex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wellevex.SearchHistory;

/** Job 2: a keyword searched as a business circle opens the park list for it. */
@RunWith(RobolectricTestRunner.class)
public class SearchSelectActivityTest {

	@After
	public void tearDown() {
		// Clears the search history so it does not carry into another test.
		SearchHistory.clear();
	}

	@Test
	public void keywordAsBusinessCircleListsItsParks() throws Exception {
		Intent intent = new Intent().putExtra("search", "包百");
		SearchSelectActivity select = Robolectric.buildActivity(SearchSelectActivity.class, intent).setup().get();
		// The option's label quotes the keyword passed in the intent.
		assertEquals("搜索商圈\"包百\"内的停车场", ParkActivityTest.text(select, R.id.tv_from_circle_b));
		select.findViewById(R.id.lly_from_circle).performClick();
		// Builds the started ParkActivity from the selection screen's own intent, so the keyfrom
		// it chose is what gets tested.
		ParkActivity park = ParkRuns.follow(select, ParkActivity.class);
		final ListView list = (ListView) park.findViewById(R.id.listview);
		// Waits for the asynchronous first load before checking the title and the rows.
		ParkRuns.until(() -> ParkActivityTest.rows(list) > 0);
		assertEquals("商圈\"包百\"下的停车场", ParkActivityTest.text(park, R.id.tv_search));
		// The circle holds the same five parks as the keyword searches in ParkActivityTest.
		assertEquals(5, ParkActivityTest.rows(list));
	}
}
