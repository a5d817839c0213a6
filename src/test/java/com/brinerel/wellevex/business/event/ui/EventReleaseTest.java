/*
 * Releases and modifies events through the event operate screen, then checks the server's records
 * and the event tab. The release test fills the photo slots in three ways: by camera during a
 * recreate, from a gallery file, and from a media URI that resolves to nothing. It also confirms
 * once before any type is chosen. released and pickPhoto are shared with the other event and
 * complaint tests.
 */
package com.brinerel.wellevex.business.event.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.brinerel.android.uicomponent.XListView;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.EventsTestSupport;
import com.brinerel.wellevex.business.notice_event.NoticeAndEventActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import wellevex.EventInfoItem;
import wellevex.EventQuery;

/** Job 2: releasing an event with its type, a photo and its content; modifying it too long. */
@RunWith(RobolectricTestRunner.class)
public class EventReleaseTest {

	@Before
	public void logIn() throws Exception {
		EventsTestSupport.login("13900000002");
	}

	@Test
	public void releasedEventWithPhotoShowsInTheEventTab() throws Exception {
		ActivityController<EventOperateActivity> screen = Robolectric.buildActivity(EventOperateActivity.class).setup();
		// Slot lly_image2 gets a camera photo taken while the screen is recreated.
		EventsTestSupport.takePhotoWhileRecreated(screen, R.id.lly_image2);
		EventOperateActivity activity = screen.get();
		// A confirm with no type chosen must fail.
		activity.findViewById(R.id.button_ok).performClick();
		EventsTestSupport.await(() -> "事件发布失败".equals(ShadowToast.getTextOfLatestToast()));
		activity.findViewById(R.id.lly_event_type).performClick();
		// Type option 2 shows as the label asserted below and is sent to the server as "2".
		EventsTestSupport.choose(2);
		assertEquals("道路施工", ((TextView) activity.findViewById(R.id.textview_event_type)).getText().toString());
		pickPhoto(activity, R.id.lly_image1, EventsTestSupport.photo("roadworks.jpg", 0));
		// Replaces the media provider with one whose query returns an empty cursor with the
		// requested columns. The content URI given to slot 3 below therefore resolves to no file,
		// and the screen rejects it with a toast.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() { // a media store without that row
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return new MatrixCursor(columns); }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String where, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		});
		activity.findViewById(R.id.lly_image3).performClick();
		EventsTestSupport.choose(1);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		assertEquals("选择图片文件不正确", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.edittext_event_content)).setText("建设路施工占道");
		// Only the photos in slots 1 and 2 are sent, so the server record has two comma-separated
		// image names.
		activity.findViewById(R.id.button_ok).performClick();
		EventsTestSupport.await(() -> "事件发布成功".equals(ShadowToast.getTextOfLatestToast()));

		List<JSONObject> events = EventsTestSupport.server().events.events;
		JSONObject event = events.get(events.size() - 1);
		assertEquals("2", event.getString("type"));
		assertEquals("建设路施工占道", event.getString("content"));
		assertEquals(2, event.getString("img").split(",").length);

		NoticeAndEventActivity tabs = Robolectric.setupActivity(NoticeAndEventActivity.class);
		tabs.findViewById(R.id.lly_event).performClick();
		// Idling the main looper lets the work posted by the tab click run before the list view is
		// looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		XListView list = tabs.findViewById(R.id.main_event_listview);
		EventsTestSupport.await(() -> EventsTestSupport.rows(list).getCount() > 0);
		// The fragment's request helper holds the loaded items. The test waits until the first
		// item's bitmaps are set, then checks its first image and its row text.
		EventQuery shown = EventFragment.getRequestHelper(
				(EventFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.content));
		EventsTestSupport.await(() -> ((EventInfoItem) shown.items.get(0)).imageBitmaps != null);
		assertNotNull(((EventInfoItem) shown.items.get(0)).imageBitmaps[0]);
		assertEquals("【道路施工】\t\t建设路施工占道", ((TextView) EventsTestSupport.rows(list).getView(0, null, list)
				.findViewById(R.id.event_textview_content)).getText().toString());
	}

	@Test
	public void modifyRefusesTooLongContentThenTakesTheNewType() throws Exception {
		String id = released();
		Intent modify = new Intent().putExtra("id", id).putExtra("type", "交通事故").putExtra("content", "追尾");
		EventOperateActivity activity = Robolectric.buildActivity(EventOperateActivity.class, modify).setup().get();
		EditText content = activity.findViewById(R.id.edittext_event_content);
		// Builds a string of 201 copies of one character, which the screen must refuse as too
		// long.
		content.setText(new String(new char[201]).replace('\0', '堵'));
		activity.findViewById(R.id.button_ok).performClick();
		EventsTestSupport.await(() -> "事件内容太长了".equals(ShadowToast.getTextOfLatestToast()));

		activity.findViewById(R.id.lly_event_type).performClick();
		// Type option 4 replaces the type that came in the intent. The server record is then found
		// by id, not by position, because released() added it earlier.
		EventsTestSupport.choose(4);
		content.setText("追尾，已挪车");
		activity.findViewById(R.id.button_ok).performClick();
		EventsTestSupport.await(() -> "事件修改成功".equals(ShadowToast.getTextOfLatestToast()));
		List<JSONObject> events = EventsTestSupport.server().events.events;
		JSONObject event = events.stream().filter(e -> e.optString("id").equals(id)).findFirst().get();
		assertEquals("4", event.getString("type"));
		assertEquals("追尾，已挪车", event.getString("content"));
	}

	/** An event of the user, released through the app's event requests. */
	public static String released() {
		// Bypasses the screens and calls EventApi.issueEvent with type "0" and the content that
		// other tests expect in the row text; the returned id must be set, since callers look the
		// event up by it.
		String id = wellevex.EventApi.issueEvent("0", "追尾", "40.65", "109.84", "建设路").eventId;
		assertNotNull(id);
		return id;
	}

	/** Taps a photo slot, picks the gallery and hands back the file as a gallery would. */
	public static void pickPhoto(Activity activity, int slot, File photo) {
		// Option 1 of the source chooser is the gallery, which the ACTION_GET_CONTENT check
		// confirms; the result hands back a file URI, as a file manager would.
		activity.findViewById(slot).performClick();
		EventsTestSupport.choose(1);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}
}
