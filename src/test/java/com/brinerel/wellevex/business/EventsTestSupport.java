package com.brinerel.wellevex.business;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brinerel.wellevex.WelleVexApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import mobileapi.MobileApiServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import wellevex.LoginUser;

/**
 * What the event, notice, push and complaint tests share: the backend, a logged-in user, waiting
 * for the app's threads.
 */
public final class EventsTestSupport {

	public static MobileApiServer server() throws Exception {
		return MobileApiServer.shared();
	}

	/**
	 * Logs the user in as the login screen leaves it: a LoginUser holding a token the server
	 * issued. The phone's storage card is in.
	 */
	public static void login(String user) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LoginUser loginUser = new LoginUser();
		loginUser.loginName = user;
		// The token is issued by the server, so requests carrying it name this user.
		loginUser.token = server().issueToken(user);
		WelleVexApplication.setLoginUser(loginUser);
	}

	/** Runs the main looper until done holds (the app's worker threads answer meanwhile). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// At most 400 rounds of 25 ms, about 10 s of sleep, before the assertion fails.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	/** Picks item index in the choice list that is showing (an ActionSheetPopup or a menu). */
	public static void choose(int index) {
		// Acts on the latest AlertDialog, so the choice list must be the newest one shown.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows of a list, without its header and footer views. */
	public static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// ListView wraps its adapter only when headers or footers exist.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Taps a photo slot and picks the camera; the phone recreates the screen before the photo comes back. */
	public static void takePhotoWhileRecreated(ActivityController<? extends Activity> screen, int slot) throws Exception {
		screen.get().findViewById(slot).performClick();
		choose(0);
		// Read from the activity that started the camera, before recreate replaces it.
		Uri out = shadowOf(screen.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		screen.recreate();
		// The camera writes to the EXTRA_OUTPUT path, so the result carries no data.
		Files.copy(photo("camera.jpg", 0).toPath(), Paths.get(out.getPath()), StandardCopyOption.REPLACE_EXISTING);
		// The slot's view id doubles as the request code.
		shadowOf(screen.get()).callOnActivityResult(slot, Activity.RESULT_OK, null);
	}

	/** A small photo file, as a gallery holds it. */
	public static File photo(String name, int color) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// 0 means red here, so a transparent photo cannot be asked for.
		bitmap.eraseColor(color == 0 ? Color.RED : color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// .png gives PNG; any other name gives JPEG at quality 90.
			bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
