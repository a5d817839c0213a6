/*
 * Opens the event list screen and the camera screen directly, without the app's navigation. The
 * list tests release events through EventReleaseTest.released, under two users, and move through
 * the more menu, whose options are picked with EventsTestSupport.choose. The camera test feeds the
 * preview surface by hand through openCamera and reads the result the camera screen sets before it
 * finishes.
 */
package com.brinerel.wellevex.business.event.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.EventsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import wellevex.EventInfoItem;
import wellevex.PicStorage;

/** Job 6: the event list screen and the camera screen, started as nothing in the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class EventActivityAndCameraTest {

	@Before
	public void logIn() throws Exception {
		EventsTestSupport.login("13900000007");
	}

	@Test
	public void eventListFiltersTheUsersOwnAndOpensRelease() throws Exception {
		// One event comes from another user and one from the user logged in before each test, so
		// filtering to the user's own events leaves exactly one row.
		EventsTestSupport.login("13900000008");
		EventReleaseTest.released();
		EventsTestSupport.login("13900000007");
		EventReleaseTest.released();
		EventActivity activity = Robolectric.setupActivity(EventActivity.class);
		ListView list = activity.findViewById(R.id.main_event_listview);
		EventsTestSupport.await(() -> EventsTestSupport.rows(list).getCount() >= 2);

		activity.findViewById(R.id.llayout_more).performClick();
		// Menu option 2 keeps only the user's own events. The row text is the type label in
		// brackets, two tabs, then the content; type "0" from released() shows as that label.
		EventsTestSupport.choose(2);
		EventsTestSupport.await(() -> EventsTestSupport.rows(list).getCount() == 1);
		assertEquals("【交通事故】\t\t追尾", ((TextView) EventsTestSupport.rows(list).getView(0, null, list)
				.findViewById(R.id.event_textview_content)).getText().toString());

		activity.findViewById(R.id.llayout_more).performClick();
		// Option 0 opens the release screen.
		EventsTestSupport.choose(0);
		assertEquals(EventOperateActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachMenuReloadShowsTheFirstPageAfterALoadMore() throws Exception {
		String newest = null;
		// Twelve events are released, so a first page of 10 leaves two for the next page; newest
		// keeps the id of the last one released, which the list shows first.
		for (int i = 0; i < 12; i++) newest = EventReleaseTest.released();
		EventActivity activity = Robolectric.setupActivity(EventActivity.class);
		ListView list = activity.findViewById(R.id.main_event_listview);
		EventsTestSupport.await(() -> EventsTestSupport.rows(list).getCount() == 10);
		for (int choice : new int[] { 2, 3, 1 }) { // 我发布的事件, 全部事件, 刷新
			// Each round loads a second page through the footer's load button and then picks a
			// menu option. Every reload must drop back to the first page of 10, starting with the
			// newest event, instead of adding to the rows already loaded.
			list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.bt_load).performClick();
			EventsTestSupport.await(() -> EventsTestSupport.rows(list).getCount() > 10);
			activity.findViewById(R.id.llayout_more).performClick();
			EventsTestSupport.choose(choice);
			EventsTestSupport.await(() -> EventsTestSupport.rows(list).getCount() == 10);
			assertEquals(newest, ((EventInfoItem) EventActivity.getEventCache(activity).getItems().get(0)).id);
		}
	}

	@Test
	public void cameraReturnsThePictureNameOrCancels() throws Exception {
		CameraActivity camera = openCamera();
		camera.findViewById(R.id.camera_take_pic_btn).performClick();
		EventsTestSupport.await(camera::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		// The result carries only the file name, 14 digits then .jpg, and that file lies in the
		// picture directory.
		String name = shadowOf(camera).getResultIntent().getStringExtra("picturPath");
		assertTrue(name.matches("\\d{14}\\.jpg"));
		assertTrue(new File(PicStorage.getPicDirectory(), name).exists());

		// The back key alone cancels, so this camera gets no surface; the result still carries the
		// extra, holding a failure text instead of a name.
		CameraActivity cancelled = Robolectric.setupActivity(CameraActivity.class);
		cancelled.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		assertEquals("拍照失败", shadowOf(cancelled).getResultIntent().getStringExtra("picturPath"));

		File folder = new File(PicStorage.getPicDirectory());
		for (File file : folder.listFiles()) file.delete();
		// Emptying the directory and putting a plain file at its path makes the next picture
		// unwritable, and the camera then finishes with RESULT_CANCELED.
		assertTrue(folder.delete() && folder.createNewFile()); // storage where the picture can't be written
		CameraActivity unwritten = openCamera();
		unwritten.findViewById(R.id.camera_take_pic_btn).performClick();
		EventsTestSupport.await(unwritten::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(unwritten).getResultCode());
	}

	/**
	 * Robolectric's SurfaceView never creates a surface, so each callback the activity registered
	 * is called by hand, created and then changed to 176 by 144, before a picture can be taken.
	 */
	private static CameraActivity openCamera() {
		CameraActivity camera = Robolectric.setupActivity(CameraActivity.class);
		SurfaceHolder holder = ((SurfaceView) camera.findViewById(R.id.surfaceView)).getHolder();
		for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) camera.findViewById(R.id.surfaceView))
				.getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 176, 144);
		}
		return camera;
	}
}
