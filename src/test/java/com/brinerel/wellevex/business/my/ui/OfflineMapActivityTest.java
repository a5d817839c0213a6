/*
 * Drives downloads on the offline map screen through its dialog and reads each city row's status
 * text. All taps within a test share one activity, so download state carries from step to step.
 * Time is advanced by hand on the main looper, and the tests expect fixed progress at fixed times,
 * such as 20% after 250 ms and 30% after 350 ms.
 */
package com.brinerel.wellevex.business.my.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinerel.wellevex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapActivityTest {
	/**
	 * Created on the first tapCity call and then reused, so later steps of a test see its earlier
	 * downloads.
	 */
	private OfflineMapActivity activity;
	private ExpandableListView list;

	/** Opens the province's group and taps the city row; returns the download dialog. */
	private Dialog tapCity(String province, String city) {
		if (activity == null) {
			activity = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
			list = (ExpandableListView) activity.findViewById(R.id.offline_map_list);
		}
		// Both loops search by name; a name that is not listed runs past the end and throws
		// IndexOutOfBoundsException.
		int group = 0;
		while (!OfflineMapActivity.getProvinceList(activity).get(group).getProvinceName().equals(province)) group++;
		int child = 0;
		while (!OfflineMapActivity.getCities(activity).get(group).get(child).getCity().equals(city)) child++;
		// The group must be expanded before its child has a flat list position.
		list.expandGroup(group);
		assertTrue(OfflineMapActivity.getGroupExpanded(activity)[group]);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
		return ShadowDialog.getLatestDialog();
	}

	private static void press(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void wait(int millis) {
		// Advances the main looper's clock by the given time, running whatever was posted for that
		// span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private String rowText(String city) {
		for (int group = 0; group < OfflineMapActivity.getProvinceList(activity).size(); group++) {
			for (int child = 0; child < OfflineMapActivity.getCities(activity).get(group).size(); child++) {
				if (OfflineMapActivity.getCities(activity).get(group).get(child).getCity().equals(city)) {
					// A fresh child view is made from the adapter on each call, so its text shows
					// the current state without a layout pass; a city found in no group gives
					// null.
					return ((TextView) activity.adapter.getChildView(group, child, false, null, list).findViewById(R.id.city_down)).getText().toString();
				}
			}
		}
		return null;
	}

	@Test
	public void downloadsACityToItsInstalledStateAndDeletesIt() {
		Dialog dialog = tapCity("内蒙古自治区", "包头市");
		assertEquals("包头市离线地图", shadowOf(dialog).getTitle().toString());
		assertEquals("未下载", rowText("包头市"));
		press(dialog, R.id.btn_start);
		wait(350);
		ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.pb_download_map);
		assertEquals(30, progress.getProgress());
		assertEquals("正在下载30%", rowText("包头市"));
		wait(1000);
		assertEquals(100, progress.getProgress());
		assertEquals("已下载安装", rowText("包头市"));

		dialog.dismiss();
		dialog = tapCity("内蒙古自治区", "包头市");
		// An installed city reopens with the first button row hidden and the second shown, and
		// delete resets both the dialog's progress and the row's text.
		assertEquals(View.GONE, dialog.findViewById(R.id.lly_btn0).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.lly_btn1).getVisibility());
		progress = (ProgressBar) dialog.findViewById(R.id.pb_download_map);
		press(dialog, R.id.btn_delete);
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, progress.getProgress());
		assertEquals("未下载", rowText("包头市"));

		dialog = tapCity("内蒙古自治区", "内蒙古自治区"); // the whole province's row
		press(dialog, R.id.btn_start);
		wait(1350);
		assertEquals("已下载安装", rowText("内蒙古自治区"));
		// Update on a city starts its download from zero and reads 20% after 250 ms, like a fresh
		// start.
		press(tapCity("内蒙古自治区", "包头市"), R.id.btn_update);
		wait(250);
		assertEquals("正在下载20%", rowText("包头市"));
	}

	@Test
	public void pauseAndStopHaltTheDownloadWhereItIs() {
		Dialog dialog = tapCity("直辖市", "北京市");
		press(dialog, R.id.btn_start);
		wait(250);
		// Pause at 20% holds through another second. Start then resumes from that point, reaching
		// 40% after 250 ms, and stop holds that value as well.
		press(dialog, R.id.btn_pause);
		wait(1000);
		ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.pb_download_map);
		assertEquals(20, progress.getProgress());
		press(dialog, R.id.btn_start);
		wait(250);
		press(dialog, R.id.btn_stop);
		wait(1000);
		assertEquals(40, progress.getProgress());
		assertTrue(OfflineMapActivity.isDownloading(activity));
		dialog.dismiss();
		// Starting a second city while the first is stopped shows the first row with the plain
		// download label. Tapping a third city only opens its dialog, so that city stays
		// undownloaded while the second finishes.
		press(tapCity("内蒙古自治区", "包头市"), R.id.btn_start);
		wait(250);
		assertEquals("下载", rowText("北京市"));
		tapCity("内蒙古自治区", "呼和浩特市");
		wait(1000);
		assertEquals("已下载安装", rowText("包头市"));
		assertEquals("未下载", rowText("呼和浩特市"));
	}
}
