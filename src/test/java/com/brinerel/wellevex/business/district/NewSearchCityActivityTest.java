/*
 * Checks the city picker: tapping a city in the province list chooses it and closes the screen,
 * and a search that matches nothing hides the result row.
 */
package com.brinerel.wellevex.business.district;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ExpandableListView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewSearchCityActivityTest {

	@Test
	public void aCityTappedInTheListIsChosen() {
		// A different city is set first, so the later assertion can only pass if the tap stored
		// the new one.
		WelleVexApplication.setSessionId("包头市");
		ActivityController<NewSearchCityActivity> picker = Robolectric.buildActivity(NewSearchCityActivity.class).setup();
		ExpandableListView list = (ExpandableListView) picker.get().findViewById(R.id.lv_citys);
		int group = NewSearchCityActivity.getProvinces(picker.get()).indexOf("内蒙古自治区");
		list.expandGroup(group);
		// Child rows have list positions only once their group is expanded. The packed form of
		// group and child 0 is turned into the flat index that performItemClick needs.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
		list.performItemClick(null, flat, 0);
		assertTrue(picker.get().isFinishing());
		picker.pause();
		assertEquals("呼和浩特市", WelleVexApplication.getSessionId());
	}

	@Test
	public void aSearchWithNoMatchHidesTheResultRow() {
		ActivityController<NewSearchCityActivity> picker = Robolectric.buildActivity(NewSearchCityActivity.class).setup();
		((EditText) picker.get().findViewById(R.id.edt_input_city)).setText("没有这个城市");
		picker.get().findViewById(R.id.img_search).performClick();
		assertFalse(picker.get().findViewById(R.id.lly_setResult).isShown());
	}
}
