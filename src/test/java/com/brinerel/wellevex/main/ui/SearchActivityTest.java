/*
 * Drives the search screen under Robolectric. A typed place is searched by starting
 * SearchByArourdActivity with the place as its "search" extra. The place is kept in a history list
 * that a later screen shows, searches again when tapped and empties on clear. An empty field gives
 * a toast and starts nothing, and recognised speech is typed into the field. SearchHistory
 * outlives each screen, so the first test clears it before it starts.
 */
package com.brinerel.wellevex.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexStart;
import com.brinerel.wellevex.business.park.ui.SearchByArourdActivity;
import com.iflytek.cloud.SpeechRecognizer;

import wellevex.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private static SearchActivity open() {
		return Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	private static void assertSearched(SearchActivity screen, String place) {
		// getNextStartedActivity takes the intent off the queue, so each call checks a different
		// start.
		Intent around = shadowOf(screen).getNextStartedActivity();
		assertEquals(SearchByArourdActivity.class.getName(), around.getComponent().getClassName());
		assertEquals(place, around.getStringExtra("search"));
	}

	@Test
	public void aSearchIsKeptInTheHistorySearchedAgainFromItAndCleared() {
		SearchHistory.clear(); // no history from earlier runs
		SearchActivity first = open();
		((EditText) first.findViewById(R.id.edtxt)).setText("包头站");
		first.findViewById(R.id.lly_search).performClick();
		assertSearched(first, "包头站");
		assertTrue(first.isFinishing());

		// A new screen reads the history stored by the first, so the entry outlives that activity.
		SearchActivity second = open();
		ListView history = (ListView) second.findViewById(R.id.listview);
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("包头站", history.getAdapter().getItem(0));
		shadowOf(history).performItemClick(0);
		assertSearched(second, "包头站");

		second.findViewById(R.id.txt_clear_record).performClick();
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		// The open list's adapter empties at once, and a screen opened afterwards also finds none,
		// so the clear reached the store.
		assertEquals(0, history.getAdapter().getCount());
		assertEquals(0, ((ListView) open().findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void anEmptySearchAsksForAPlace() {
		SearchActivity screen = open();
		screen.findViewById(R.id.lly_search).performClick();
		assertEquals("请先输入您要去的地方名!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void spokenWordsAreTypedIntoTheField() throws Exception {
		SearchActivity screen = open();
		// The field is expected to hold this text without its final full stop.
		SpeechRecognizer.setRecognizedText("包头东站。");
		screen.findViewById(R.id.lly_sound_input).performClick();
		WelleVexStart.settle(200);
		assertEquals("包头东站", ((EditText) screen.findViewById(R.id.edtxt)).getText().toString());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}
}
