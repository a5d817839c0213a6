package com.brinerel.wellevex.business.park.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brinerel.wellevex.WelleVexStart;

import org.robolectric.Robolectric;

/** Area 3's runs: opens the screen that the last one started, as the host would. */
public final class ParkRuns {
	/** Creates and resumes the activity that from started last, and lets its loads answer. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(expected, intent).setup().get();
		WelleVexStart.settle(1500);
		return next;
	}
}
