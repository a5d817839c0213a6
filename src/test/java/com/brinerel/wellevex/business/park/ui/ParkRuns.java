package com.brinerel.wellevex.business.park.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brinerel.wellevex.WelleVexStart;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Area 3's runs: opens the screen that the last one started, as the host would. */
public final class ParkRuns {
	/** Creates and resumes the activity that from started last, and lets its loads answer. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(expected, intent).setup().get();
		WelleVexStart.settle(300);
		return next;
	}

	/** Runs the main looper until done holds (the app's loads have answered), for up to 15 s. */
	public static void until(BooleanSupplier done) throws Exception {
		for (int waited = 0; !done.getAsBoolean(); waited += 100) {
			assertTrue("timed out", waited < 15000);
			WelleVexStart.settle(100);
		}
	}
}
