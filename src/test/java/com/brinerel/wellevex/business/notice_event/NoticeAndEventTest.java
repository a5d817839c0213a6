/*
 * Tests the screen that shows pushed messages, announcements and events. Messages are delivered
 * through PushService with PushSwitch on or off, and the main looper is idled so they are handled
 * before NoticeAndEventActivity opens. Pages of notices and events load on worker threads, so
 * checks wait with EventsTestSupport.await. One test changes the login token to make a page fail
 * and later restores it; another leaves it changed to show that the screen then sends the user to
 * log in.
 */
package com.brinerel.wellevex.business.notice_event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinerel.android.uicomponent.XListView;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.EventsTestSupport;
import com.brinerel.wellevex.business.event.ui.EventReleaseTest;
import com.brinerel.wellevex.business.notice.ui.NoticeFragment;
import com.brinerel.wellevex.business.user.ui.LoginActivity;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import push.PushService;
import wellevex.PushSwitch;

/** Job 1: the notices and events screen: pushed messages, announcements a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndEventTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void logIn() throws Exception {
		EventsTestSupport.login("13900000001");
		// The push message store is cleared before each test, so the unread badge counts only this
		// test's deliveries.
		WelleVexApplication.getPushMessages().clear();
	}

	@Test
	public void pushTabCountsUnreadAndNoticeTabPagesAndSpeaks() throws Exception {
		// The push switch must be on for deliveries to be kept; deliver returns true when a
		// message is kept.
		PushSwitch.start(app);
		assertTrue(PushService.deliver(app, "{\"type\":\"0\",\"id\":\"1\",\"content\":\"收费调整\",\"pushTime\":\"09:00\"}"));
		assertTrue(PushService.deliver(app, "{\"type\":\"1\",\"id\":\"7\",\"content\":\"中山路拥堵\",\"pushTime\":\"10:00\"}"));
		// Idling the main looper runs the handling that delivery posted before the screen reads
		// the messages.
		shadowOf(Looper.getMainLooper()).idle();
		NoticeAndEventActivity activity = Robolectric.setupActivity(NoticeAndEventActivity.class);
		TextView badge = activity.findViewById(R.id.img_new_count);
		assertEquals("2", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		ListView pushes = activity.findViewById(R.id.push_listview);
		// Position 0 is the newest message, the type "1" one delivered second.
		View newest = pushes.getAdapter().getView(0, null, pushes);
		assertEquals("[1] 交通事件", ((TextView) newest.findViewById(R.id.textview_type)).getText().toString());
		assertEquals("中山路拥堵", ((TextView) newest.findViewById(R.id.textview_content)).getText().toString());

		activity.findViewById(R.id.lly_notice).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		XListView notices = activity.findViewById(R.id.main_notice_listview);
		// The first page holds 10 notices; loading more brings 12 and removes the footer, since no
		// further page is left.
		EventsTestSupport.await(() -> EventsTestSupport.rows(notices).getCount() == 10);
		((NoticeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).onLoadMore();
		EventsTestSupport.await(() -> EventsTestSupport.rows(notices).getCount() == 12);
		assertEquals(0, notices.getFooterViewsCount());

		// Text-to-speech is started before the click so the notice can be spoken; the content is
		// trimmed to match the spoken text.
		WelleVexApplication.startTts();
		View first = EventsTestSupport.rows(notices).getView(0, null, notices);
		String content = ((TextView) first.findViewById(R.id.txt_notice_content)).getText().toString().trim();
		first.findViewById(R.id.txt_notice_content).performClick();
		EventsTestSupport.await(() -> SpeechSynthesizer.getSpokenTexts().contains(content));
	}

	@Test
	public void eventTabLoadsMoreAgainAfterAFailedPageAndARefresh() throws Exception {
		// Eleven events leave one more after the first page of 10.
		for (int i = 0; i < 11; i++) EventReleaseTest.released();
		NoticeAndEventActivity activity = Robolectric.setupActivity(NoticeAndEventActivity.class);
		activity.findViewById(R.id.lly_event).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		XListView list = activity.findViewById(R.id.main_event_listview);
		EventsTestSupport.await(() -> EventsTestSupport.rows(list).getCount() == 10);
		String token = WelleVexApplication.getLoginUser().token;
		WelleVexApplication.getLoginUser().token = "expired"; // the next page fails
		// The last adapter item is the load-more row; with the changed token the page fails and
		// the toast says there are no more events.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		EventsTestSupport.await(() -> "没有更多的事件了".equals(ShadowToast.getTextOfLatestToast()));
		WelleVexApplication.getLoginUser().token = token;
		list.onStart(); // pulled down
		// The refresh is over once the header progress bar is no longer visible; load more must
		// then work again and bring more than 10 rows.
		EventsTestSupport.await(() -> list.findViewById(R.id.xlistview_header_progressbar).getVisibility() != View.VISIBLE);
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		EventsTestSupport.await(() -> EventsTestSupport.rows(list).getCount() > 10);
	}

	@Test
	public void switchedOffPushIsNotKept() {
		// With the switch off, deliver returns false and nothing is kept, so the badge stays
		// hidden.
		PushSwitch.stop(app);
		assertFalse(PushService.deliver(app, "{\"type\":\"0\",\"id\":\"1\",\"content\":\"x\",\"pushTime\":\"09:00\"}"));
		NoticeAndEventActivity activity = Robolectric.setupActivity(NoticeAndEventActivity.class);
		assertEquals(View.GONE, activity.findViewById(R.id.img_new_count).getVisibility());
	}

	@Test
	public void expiredTokenOpensLoginAndClosesTheScreen() throws Exception {
		// The event tab's request fails with this token, so the screen finishes and starts
		// LoginActivity.
		WelleVexApplication.getLoginUser().token = "expired";
		NoticeAndEventActivity activity = Robolectric.setupActivity(NoticeAndEventActivity.class);
		activity.findViewById(R.id.lly_event).performClick();
		EventsTestSupport.await(activity::isFinishing);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
