package com.brinerel.wellevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobileapi.MobileApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's start: does the host's part of a phone start under Robolectric. It starts the backend
 * replacement (which points wellevex.server at it), grants the manifest's permissions as an install
 * would, gives the device a location (setting wellevex.location, "lat,lng"), launches the manifest's
 * LAUNCHER activity, renders its window to target/screens/main.png and prints the texts it shows.
 * Run: mvn -B -q test -Dtest=WelleVexStart -Dsurefire.failIfNoSpecifiedTests=false
 * Runs of other jobs call launch(), settle() and show() from their own Robolectric classes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelleVexStart {

	@Test
	public void start() throws Exception {
		show(launch(), "main");
	}

	/** Starts the host's part and launches the LAUNCHER activity; returns it resumed and located. */
	public static Activity launch() throws Exception {
		// Started first so wellevex.server already points at it when the launched app makes its
		// first requests.
		MobileApiServer.shared();
		Application app = RuntimeEnvironment.getApplication();
		String[] permissions = app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		// Grants every permission the manifest asks for, so no runtime prompt stands in the way.
		shadowOf(app).grantPermissions(permissions);
		// A fix exists before launch for screens that read the last known location.
		locate();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// getComponent() is null unless the manifest declares a LAUNCHER activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// Again after setup, so listeners the activity registered meanwhile receive a fix.
		locate();
		settle(1500);
		return activity;
	}

	/** Gives the device its location from the setting wellevex.location, as a GPS and network fix. */
	public static void locate() {
		// "lat,lng" with spaces trimmed; a value without a comma throws
		// ArrayIndexOutOfBoundsException.
		String[] latLng = System.getProperty("wellevex.location", "40.658168,109.840405").split(",");
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location location = new Location(provider);
			location.setLatitude(Double.parseDouble(latLng[0].trim()));
			location.setLongitude(Double.parseDouble(latLng[1].trim()));
			// Accuracy, time and elapsed realtime are all set, since Android treats a Location
			// lacking them as incomplete.
			location.setAccuracy(10);
			location.setTime(System.currentTimeMillis());
			location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(manager).setProviderEnabled(provider, true);
			shadowOf(manager).simulateLocation(location);
		}
		// Delivers the listener callbacks the fixes queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app's worker threads (network calls) answer for millis, running the main looper. */
	public static void settle(long millis) throws InterruptedException {
		settle(millis, () -> false);
	}

	/** The same, but stops as soon as done holds. */
	public static void settle(long millis, BooleanSupplier done) throws InterruptedException {
		// Steps of 50 ms: 1500 ms gives at most 30 idles. Only sleeps count, so real time can
		// exceed millis.
		for (long waited = 0; waited < millis && !done.getAsBoolean(); waited += 50) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// One last idle runs what arrived during the final sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Renders the activity's window to target/screens/name.png (a dialog shown over it to
	 * name-dialog.png) and prints the texts they show and the last toast.
	 */
	public static List<String> show(Activity activity, String name) throws Exception {
		// Pending main-thread work runs first so texts and pictures show its result.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// The latest dialog may already be dismissed, hence the isShowing checks.
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		if (dialog != null && dialog.isShowing()) {
			collectTexts(dialog.getWindow().getDecorView(), texts);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality 100 has no effect.
			render(root).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		if (dialog != null && dialog.isShowing()) {
			try (FileOutputStream out = new FileOutputStream(new File(dir, name + "-dialog.png"))) {
				render(dialog.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
		for (String text : texts) {
			System.out.println(text);
		}
		// The latest toast of the whole run, which may belong to an earlier screen.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		return texts;
	}

	static Bitmap render(View root) {
		// A window never laid out has zero size, and createBitmap rejects zero width or height, so
		// it is measured to the screen first.
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			android.util.DisplayMetrics metrics = root.getResources().getDisplayMetrics();
			root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The texts of the visible TextViews (buttons and fields too) under view, in layout order. */
	public static void collectTexts(View view, List<String> texts) {
		// A hidden or gone view drops its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped; hints are not texts, so empty fields show nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
