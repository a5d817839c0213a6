/*
 * Opens the about, protocol and notification screens on their own, checks the text each one shows,
 * and checks that its back or dismiss button finishes it.
 */
package com.brinerel.wellevex.business.my.ui;

import static com.brinerel.wellevex.business.user.ui.AccountsTestSupport.click;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.alert.ui.NotificationActivity;
import com.brinerel.wellevex.business.user.ui.ProtocolDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About us, the protocol and the notification: what each shows, and its button closes it. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	/**
	 * Reads a TextView's text as a String; the cast fails with ClassCastException if the id
	 * belongs to another kind of view.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutUsShowsTheAppVersion() {
		AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("V1.0", text(activity, R.id.txt_system_version));
		click(activity, R.id.about_us_llayout_back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void protocolShowsTheProtocolText() {
		ProtocolDetailActivity activity = Robolectric.buildActivity(ProtocolDetailActivity.class).setup().get();
		// The protocol text must start with its title line and contain its last numbered clause,
		// so both ends of the text are checked.
		assertTrue(text(activity, R.id.textview_protocal_detail).startsWith("WelleVex 用户使用条款\n"));
		assertTrue(text(activity, R.id.textview_protocal_detail).contains("7. 使用本软件即表示您同意以上条款。"));
		click(activity, R.id.protocal_detail_llayout_back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void notificationShowsTheTitleAndContentItIsGiven() {
		// Title and content come only from the intent extras, so the screen shows whatever it is
		// given.
		Intent intent = new Intent().putExtra("title", "预定提醒").putExtra("content", "您预定的泊位将在10分钟后过期");
		NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
		assertEquals("预定提醒", text(activity, R.id.notify_txt_title));
		assertEquals("您预定的泊位将在10分钟后过期", text(activity, R.id.notify_txt_content));
		click(activity, R.id.notify_btn_unconfirmed);
		assertTrue(activity.isFinishing());
	}
}
