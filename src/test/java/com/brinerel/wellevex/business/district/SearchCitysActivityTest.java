/*
 * Checks the older city picker: its province list, and a search by part of a name whose result
 * row, when tapped, stores that city and closes the screen.
 */
package com.brinerel.wellevex.business.district;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.WelleVexStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchCitysActivityTest {

	@Test
	public void listsEveryProvinceWithItsCitiesAndReturnsTheSearchedOne() throws Exception {
		ActivityController<SearchCitysActivity> picker = Robolectric.buildActivity(SearchCitysActivity.class).setup();
		WelleVexStart.settle(300);
		ExpandableListView list = (ExpandableListView) picker.get().findViewById(R.id.lv_citys);
		// The list has exactly two groups; group 1 and its first child carry the same name, so a
		// city can be listed under a group of its own name.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals("北京市", list.getExpandableListAdapter().getGroup(1));
		assertEquals("北京市", list.getExpandableListAdapter().getChild(1, 0));

		((EditText) picker.get().findViewById(R.id.edt_input_city)).setText("呼和");
		// A partial name is enough, since the typed text is only the start of the full city name
		// shown as the result.
		picker.get().findViewById(R.id.img_search).performClick();
		assertEquals("呼和浩特市", ((TextView) picker.get().findViewById(R.id.txt_search_result_city)).getText().toString());
		picker.get().findViewById(R.id.lly_setResult).performClick();
		assertTrue(picker.get().isFinishing());
		picker.pause();
		assertEquals("呼和浩特市", WelleVexApplication.getSessionId());
	}
}
