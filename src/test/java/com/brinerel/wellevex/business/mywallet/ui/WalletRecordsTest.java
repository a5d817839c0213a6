/*
 * Tests the wallet records screen for users who were charged 50 and paid through MobileApiServer.
 * ExchangeRecorderActivity's list is read after settling the main looper, and its data and detail
 * screen are checked. PayTask's paid flag is reset after each test, so a later charge is not
 * completed by accident.
 */
package com.brinerel.wellevex.business.mywallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexStart;

import mobileapi.MobileApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The wallet records: a page of the user's records, a record's detail, none. */
@RunWith(RobolectricTestRunner.class)
public class WalletRecordsTest {

	@After
	public void unpaid() {
		PayTask.setPaidForTest(false);
	}

	@Test
	public void recordsAndTheirDetail() throws Exception {
		String user = WalletTest.login();
		// The paid flag is set before charging, so the charge completes and leaves a top-up record
		// next to the payment.
		PayTask.setPaidForTest(true);
		WalletTest.charge();
		// A payment of 1200 shows as "- 12.0", so the server's amounts are in hundredths of the
		// shown value.
		assertTrue(MobileApiServer.shared().wallet.pay(user, 1200, "预定停车费"));

		ExchangeRecorderActivity records = Robolectric.buildActivity(ExchangeRecorderActivity.class).setup().get();
		ListView list = (ListView) records.findViewById(R.id.exchange_record_listview);
		// Waits in 100 ms steps for up to 5 s until the adapter holds 3 items. The refresh check
		// below finds only two records, so the adapter counts one item beyond the records.
		for (int waited = 0; list.getAdapter().getCount() < 3 && waited < 5000; waited += 100) {
			WelleVexStart.settle(100);
		}
		List<String> texts = new ArrayList<String>();
		WelleVexStart.collectTexts(list, texts);
		assertTrue(texts.toString(), texts.contains("预定停车费") && texts.contains("- 12.0")
				&& texts.contains("支付宝充值") && texts.contains("+ 50.0"));

		// After a refresh the data still holds exactly two records, the charge and the payment,
		// and none are counted twice.
		records.onRefresh();
		WelleVexStart.settle(500);
		assertEquals(2, ExchangeRecorderActivity.getRecordData(records).records.size());

		// Position 2 is the charge record, which the detail screen must show as a 50.0 Alipay
		// top-up.
		list.performItemClick(list.getChildAt(2), 2, 2);
		ExchangeRecorderDetailActivity detail = WalletTest.next(records, ExchangeRecorderDetailActivity.class);
		assertEquals("充值", ((TextView) detail.findViewById(R.id.txt_record_type)).getText().toString());
		assertEquals("50.0元", ((TextView) detail.findViewById(R.id.txt_record_money)).getText().toString());
		assertEquals("支付宝充值", ((TextView) detail.findViewById(R.id.txt_record_description)).getText().toString());
	}

	@Test
	public void centreKeyOnTheLoadMoreFooterOpensNoRecord() throws Exception {
		String user = WalletTest.login();
		PayTask.setPaidForTest(true);
		WalletTest.charge();
		// Ten payments plus the charge give eleven records, enough for the list to add a load-more
		// footer, which settle waits up to 5 s to see.
		for (int i = 0; i < 10; i++) {
			assertTrue(MobileApiServer.shared().wallet.pay(user, 100, "停车费"));
		}
		ExchangeRecorderActivity records = Robolectric.buildActivity(ExchangeRecorderActivity.class).setup().get();
		ListView list = (ListView) records.findViewById(R.id.exchange_record_listview);
		WelleVexStart.settle(5000, () -> list.getFooterViewsCount() > 0);
		list.requestFocus();
		for (int i = 0; i <= 12; i++) { // down to the footer, then the centre key
			int key = i < 12 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_CENTER;
			list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		// Twelve down presses leave the selection at position 11, the footer; the centre key there
		// must start no activity.
		assertEquals(11, list.getSelectedItemPosition());
		assertNull(shadowOf(records).getNextStartedActivity());
	}

	@Test
	public void noRecords() throws Exception {
		WalletTest.login();
		ExchangeRecorderActivity records = Robolectric.buildActivity(ExchangeRecorderActivity.class).setup().get();
		WelleVexStart.settle(1000);
		assertEquals("暂无记录", ((TextView) records.findViewById(R.id.exchange_record_load)).getText().toString());
	}
}
