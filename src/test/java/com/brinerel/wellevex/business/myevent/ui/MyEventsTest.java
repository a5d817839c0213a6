/*
 * Tests the user's own events list against the server that EventsTestSupport exposes. Events are
 * released, given photos and audited through that server before MyEventsActivity opens. Rows are
 * then built from the list's adapter and their controls are clicked. Delete, the audit note, the
 * photo screen and modify all run in one test, so row positions shift as rows go. Answers come
 * from worker threads, so checks wait with EventsTestSupport.await. The second test shows that a
 * delete changes the rows only on the UI thread.
 */
package com.brinerel.wellevex.business.myevent.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brinerel.android.uicomponent.XListView;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.EventsTestSupport;
import com.brinerel.wellevex.business.event.ui.EventOperateActivity;
import com.brinerel.wellevex.business.event.ui.EventReleaseTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wellevex.EventApi;

/** Job 3: my events: the audit note, delete and its refusals, modify, the photos' screen. */
@RunWith(RobolectricTestRunner.class)
public class MyEventsTest {

	@Before
	public void logIn() throws Exception {
		// Every test starts as this user; the first test switches user midway to release an event
		// owned by someone else, then switches back.
		EventsTestSupport.login("13900000003");
	}

	@Test
	public void auditNoteDeleteRefusalModifyAndPhotos() throws Exception {
		// Three events are released for this user: one refused with a note and carrying a photo,
		// one passed, and one left unaudited. The other user's event must stay out of the list, so
		// it counts exactly 3.
		String refused = EventReleaseTest.released();
		EventApi.uploadImage("crash.jpg", refused, EventsTestSupport.photo("crash.jpg", 0).getAbsolutePath());
		String passed = EventReleaseTest.released();
		EventsTestSupport.server().events.audit(refused, 2, "照片不清楚");
		EventsTestSupport.server().events.audit(passed, 1, "");
		EventReleaseTest.released();
		EventsTestSupport.login("13900000004");
		String other = EventReleaseTest.released();
		EventsTestSupport.login("13900000003");

		MyEventsActivity activity = Robolectric.setupActivity(MyEventsActivity.class);
		XListView list = activity.findViewById(R.id.my_event_listview);
		EventsTestSupport.await(() -> EventsTestSupport.rows(list).getCount() == 3);

		// The list is newest first: row 0 is the unaudited event, row 1 the passed one and row 2
		// the refused one. Deleting the passed event is refused with a toast.
		row(list, 1).findViewById(R.id.txt_delete).performClick();
		EventsTestSupport.await(() -> "该事件已通过审核，不支持删除".equals(ShadowToast.getTextOfLatestToast()));

		View refusedRow = row(list, 2);
		refusedRow.findViewById(R.id.txt_audit_status).performClick();
		Dialog note = ShadowDialog.getLatestDialog();
		assertEquals("照片不清楚", ((TextView) note.findViewById(R.id.txt)).getText().toString());
		note.dismiss();
		// The thumbnail loads after the rows are drawn, so the test waits for it to become visible
		// before opening the photos.
		EventsTestSupport.await(() -> row(list, 2).findViewById(R.id.event_img_photo1).getVisibility() == View.VISIBLE);
		row(list, 2).findViewById(R.id.lly_event_photos).performClick();
		Intent photos = shadowOf(activity).getNextStartedActivity();
		assertEquals(PictureDetailActivity.class.getName(), photos.getComponent().getClassName());
		PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class, photos).setup().get();
		// The detail screen holds one picture because only crash.jpg was uploaded for the refused
		// event.
		assertEquals(1, ((android.view.ViewGroup) detail.findViewById(R.id.lly_pictures)).getChildCount());

		row(list, 2).findViewById(R.id.txt_delete).performClick();
		EventsTestSupport.await(() -> "删除事件成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, EventsTestSupport.rows(list).getCount());
		// The server answers with the same ret, -5240, both for the event already deleted and for
		// another user's event.
		assertEquals(-5240, EventApi.deleteEvent(refused).ret);
		assertEquals(-5240, EventApi.deleteEvent(other).ret);

		// After the delete, row 0 is still the unaudited event. Modify starts EventOperateActivity
		// carrying the content that released() gave it.
		row(list, 0).findViewById(R.id.txt_modify).performClick();
		Intent modify = shadowOf(activity).getNextStartedActivity();
		assertEquals(EventOperateActivity.class.getName(), modify.getComponent().getClassName());
		assertEquals("追尾", modify.getStringExtra("content"));
	}

	@Test
	public void deletedEventLeavesTheListOnTheUiThread() throws Exception {
		EventsTestSupport.login("13900000013");
		String older = EventReleaseTest.released();
		EventReleaseTest.released();
		MyEventsActivity activity = Robolectric.setupActivity(MyEventsActivity.class);
		XListView list = activity.findViewById(R.id.my_event_listview);
		EventsTestSupport.await(() -> EventsTestSupport.rows(list).getCount() == 2);
		// Row 1 is the older of the two events, since the list is newest first.
		row(list, 1).findViewById(R.id.txt_delete).performClick();
		// Polls in 25 ms steps, at most 200 times (5 s), until the server no longer holds the
		// older event, which means the delete has reached the server.
		for (int i = 0; i < 200 && EventsTestSupport.server().events.events.stream().anyMatch(e -> e.optString("id").equals(older)); i++) Thread.sleep(25);
		Thread.sleep(200);
		assertEquals(2, EventsTestSupport.rows(list).getCount()); // the delete thread leaves the rows to the UI thread
		EventsTestSupport.await(() -> EventsTestSupport.rows(list).getCount() == 1);
	}

	/**
	 * Builds a fresh row view from the adapter rather than taking the one on screen, so clicks
	 * reach the listeners the adapter attaches to that row.
	 */
	private static View row(XListView list, int position) {
		return EventsTestSupport.rows(list).getView(position, null, list);
	}
}
