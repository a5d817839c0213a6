package com.brinerel.wellevex.business.park.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brinerel.wellevex.WelleVexStart;

import mobileapi.MobileApiServer;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** What the park and navigation tests share: opening the screen that the last one started, as the host would. */
public final class ParkRuns {
	/** Creates and resumes the activity that from started last, and lets its loads answer. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
		// Called before the next screen is built and starts its loads.
		MobileApiServer.shared();
		// If from started nothing, this is null and the next line fails with an exception rather
		// than an assertion message.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(expected, intent).setup().get();
		WelleVexStart.settle(300);
		return next;
	}

	/**
	 * A finger's tap on the map view at a place, the map's camera being at camera with zoom:
	 * projected as a Web Mercator map shows it, the camera at the view's centre.
	 */
	public static void tap(View map, double[] camera, double zoom, double latitude, double longitude) throws Exception {
		// Width of the whole world in pixels, for example 256 * 2^10 = 262144 at zoom 10.
		double world = 256.0 * Math.pow(2, zoom);
		// One degree of longitude is world / 360 pixels, about 728 at zoom 10. Places east of the
		// camera land right of centre.
		float x = (float) (map.getWidth() / 2.0 + (longitude - camera[1]) / 360.0 * world);
		// mercator falls as latitude rises, so a place north of the camera gets a smaller y and
		// lands above the centre.
		float y = (float) (map.getHeight() / 2.0 + (mercator(latitude) - mercator(camera[0])) * world);
		long now = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart, so the map reads a tap and not a drag.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		WelleVexStart.settle(100);
	}

	/**
	 * Maps latitude onto 0 to 1 with the equator at 0.5 (sin 0 gives log 1 = 0). At ±90° the
	 * division or the log diverges.
	 */
	private static double mercator(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	/** Runs the main looper until done holds (the app's loads have answered), for up to 15 s. */
	public static void until(BooleanSupplier done) throws Exception {
		// The condition is checked before each 100 ms step, so a condition that already holds
		// costs nothing. It gives up after 150 steps.
		for (int waited = 0; !done.getAsBoolean(); waited += 100) {
			assertTrue("timed out", waited < 15000);
			WelleVexStart.settle(100);
		}
	}
}
