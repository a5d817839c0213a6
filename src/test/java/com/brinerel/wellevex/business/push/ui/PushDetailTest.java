package com.brinerel.wellevex.business.push.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.EventsTestSupport;
import com.brinerel.wellevex.business.event.ui.EventReleaseTest;
import com.brinerel.wellevex.business.notice_event.NoticeAndEventActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import push.PushService;
import wellevex.PushSwitch;
import wellevex.PushMessagePo;

/** Job 4: a pushed message opened from the list is read and shows its event or announcement. */
@RunWith(RobolectricTestRunner.class)
public class PushDetailTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void logIn() throws Exception {
		EventsTestSupport.login("13900000005");
		// The stored messages are cleared so the indexes checked below only refer to this test's
		// pushes.
		WelleVexApplication.getPushMessages().clear();
		PushSwitch.start(app);
	}

	@Test
	public void openedMessageIsReadAndShowsItsEventAndNotice() throws Exception {
		String eventId = EventReleaseTest.released();
		// Type "0" is an announcement and type "1" is an event. The event's id is the one just
		// released, so its detail can load.
		assertTrue(PushService.deliver(app, "{\"type\":\"0\",\"id\":\"3\",\"content\":\"新增泊位\",\"pushTime\":\"09:00\"}"));
		assertTrue(PushService.deliver(app, "{\"type\":\"1\",\"id\":\"" + eventId + "\",\"content\":\"追尾\",\"pushTime\":\"10:00\"}"));
		// Idling the main looper lets the delivered messages reach the stored list before the tabs
		// are built.
		shadowOf(Looper.getMainLooper()).idle();
		ActivityController<NoticeAndEventActivity> tabs = Robolectric.buildActivity(NoticeAndEventActivity.class).setup();
		ListView pushes = tabs.get().findViewById(R.id.push_listview);
		// Row 0 is the event (pushTime 10:00, delivered second), while the stored list keeps it at
		// index 1.
		pushes.performItemClick(null, 0, 0);
		Intent opened = shadowOf(tabs.get()).getNextStartedActivity();
		assertEquals(PushEventDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(((PushMessagePo) WelleVexApplication.getPushMessages().get(1)).isRead());
		PushEventDetailActivity event = Robolectric.buildActivity(PushEventDetailActivity.class, opened).setup().get();
		EventsTestSupport.await(() -> event.findViewById(R.id.lly_event_detail).getVisibility() == View.VISIBLE);
		assertEquals("交通事故", text(event.findViewById(R.id.txt_event_detail_type)));
		assertEquals("建设路", text(event.findViewById(R.id.txt_event_detail_address)));
		// Pausing and resuming refreshes the unread count. One of the two messages is now read, so
		// it shows 1.
		tabs.pause().resume();
		assertEquals("1", text(tabs.get().findViewById(R.id.img_new_count)));

		pushes.performItemClick(null, 1, 1);
		Intent notice = shadowOf(tabs.get()).getNextStartedActivity();
		PushNoticeDetailActivity detail = Robolectric.buildActivity(PushNoticeDetailActivity.class, notice).setup().get();
		EventsTestSupport.await(() -> detail.findViewById(R.id.lly_notice_detail).getVisibility() == View.VISIBLE);
		// The title comes from the loaded announcement, not from the pushed content text.
		assertEquals("新增滨江路路侧泊位", text(detail.findViewById(R.id.txt_notice_detail_title)));
		assertEquals("道路施工", text(detail.findViewById(R.id.txt_notice_detail_type)));
	}

	@Test
	public void unreadPushScreenOpensTheNoticeItLists() throws Exception {
		assertTrue(PushService.deliver(app, "{\"type\":\"0\",\"id\":\"4\",\"content\":\"充值优惠\",\"pushTime\":\"08:00\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		UnReadPushActivity list = Robolectric.setupActivity(UnReadPushActivity.class);
		((ListView) list.findViewById(R.id.push_listview)).performItemClick(null, 0, 0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(PushNoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The announcement screen gets the pushed id as its "id" extra.
		assertEquals("4", opened.getStringExtra("id"));
		assertTrue(((PushMessagePo) WelleVexApplication.getPushMessages().get(0)).isRead());
	}

	@Test
	public void unknownAnnouncementShowsItsMessageAndRetries() throws Exception {
		// Id 999 matches no announcement.
		Intent intent = new Intent().putExtra("id", "999").putExtra("ver", "1.0");
		PushNoticeDetailActivity detail = Robolectric.buildActivity(PushNoticeDetailActivity.class, intent).setup().get();
		TextView hint = detail.findViewById(R.id.tv_notice_detail_load_nodify);
		EventsTestSupport.await(() -> "该公告不存在,请点击重试!".equals(text(hint)));
		// Tapping the load area retries at once and shows the loading text.
		detail.findViewById(R.id.notice_detail_lly_load).performClick();
		assertEquals("加载中...", text(hint));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
