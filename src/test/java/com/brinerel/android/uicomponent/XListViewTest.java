/*
 * Robolectric tests for XListView's pull-to-refresh header and load-more footer. Each test shows a
 * two-row list in a fresh activity, counts the listener calls and drives the list with synthetic
 * touches or footer clicks. Both check that a second request is refused until the list, used as
 * its own ResultCallback, is told the first one has ended.
 */
package com.brinerel.android.uicomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.brinerel.wellevex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wellevex.PullRefreshListener;
import wellevex.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private XListView list;
	/**
	 * These counters are bumped by the listener set in showList; the asserts compare them with the
	 * number of requests expected.
	 */
	private int refreshes;
	private int loads;

	@Before
	public void showList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity);
		activity.setContentView(list);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "停车场一", "停车场二" }));
		list.setXListViewListener(new PullRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		list.setPullLoadEnable(true);
	}

	/**
	 * Sends one down-move-up gesture at x 10, dragging down by distance pixels over 100 ms; in the
	 * test below 20 stays short of a refresh and 400 triggers one.
	 */
	private void pull(float distance) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
	}

	private String text(int id) {
		return ((TextView) list.findViewById(id)).getText().toString();
	}

	@Test
	public void aLongPullRefreshesOnceUntilTheOwnerReportsItsEnd() {
		pull(20);
		assertEquals("a short pull folds back", 0, refreshes);
		pull(400);
		assertEquals(1, refreshes);
		assertEquals("正在刷新…", text(R.id.xlistview_header_hint_textview));
		pull(400);
		assertEquals("no second refresh while one runs", 1, refreshes);

		// Completion arrives through the list's ResultCallback side. Passing false resets the hint
		// but leaves the time label empty, while true fills it with the last-update prefix.
		ResultCallback owner = list;
		owner.onRefreshComplete(false);
		assertEquals("下拉刷新", text(R.id.xlistview_header_hint_textview));
		assertEquals("a failed refresh shows no new time", "", text(R.id.xlistview_header_time));
		pull(400);
		owner.onRefreshComplete(true);
		assertEquals(2, refreshes);
		assertTrue(text(R.id.xlistview_header_time).startsWith("上次更新时间："));
	}

	@Test
	public void theFooterAsksForTheNextPageOnceUntilTheOwnerReportsItsEnd() {
		list.addLoadMoreFooter();
		list.addLoadMoreFooter();
		assertEquals("the footer is added once", 1, list.getFooterViewsCount());
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// The footer is fetched from the wrapping HeaderViewListAdapter as its last item, after
		// the two rows.
		View footer = adapter.getView(adapter.getCount() - 1, null, list);
		TextView hint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);

		footer.performClick();
		footer.performClick();
		assertEquals(1, loads);
		assertEquals("正在加载…", hint.getText().toString());
		((ResultCallback) list).onLoadMoreComplete();
		assertEquals("查看更多", hint.getText().toString());
		footer.performClick();
		assertEquals(2, loads);

		// Stopping and disabling load-more makes the footer inert, and removing it drops the
		// footer count back to zero.
		list.stopLoadMore();
		list.setPullLoadEnable(false);
		footer.performClick();
		assertEquals("a disabled footer asks for nothing", 2, loads);
		list.removeLoadMoreFooter();
		assertEquals(0, list.getFooterViewsCount());
	}
}
