/*
 * Exercises the complaint screens end to end under Robolectric. Each test first logs in through
 * EventsTestSupport, then drives the query, release and image-pager activities by clicking their
 * views. It checks the outcome in the app's views and toasts, and in the records that
 * EventsTestSupport.server() keeps. Complaints are released either through the release screen,
 * which needs a photo, a video upload service and a second confirm, or straight through
 * HttpJsonManager when only list paging is under test.
 */
package com.brinerel.wellevex.business.compaint_acvice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinerel.android.uicomponent.XListView;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.EventsTestSupport;
import com.brinerel.wellevex.business.event.ui.EventReleaseTest;
import com.brinerel.wellevex.jsonvo.compaint_advice.ComplaintAndAdviceReleaseRetVo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import wellevex.ApiUrls;
import wellevex.CommonParams;
import wellevex.HttpJsonManager;

/** Job 5: complaints: the list, releasing one with its photo and video, the image pager. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {

	/**
	 * Runs before every test, so each one starts logged in as the same user; the paging test
	 * switches to another user so that its list starts empty.
	 */
	@Before
	public void logIn() throws Exception {
		EventsTestSupport.login("13900000006");
	}

	@Test
	public void releasedComplaintWithPhotoAndVideoIsListed() throws Exception {
		// The query screen stays open for the whole test, and its empty-list hint is awaited so
		// the first load has finished before the release button is used.
		ActivityController<QueryComplaintAndAdviceActivity> query = Robolectric.buildActivity(QueryComplaintAndAdviceActivity.class).setup();
		TextView hint = query.get().findViewById(R.id.tv_advice_load_nodify);
		EventsTestSupport.await(() -> "您还没有任何投诉建议！".equals(hint.getText().toString()));
		query.get().findViewById(R.id.txt_release_advice).performClick();
		// The release screen is built from the exact intent the query screen started, so any
		// extras put there reach the new activity.
		Intent release = shadowOf(query.get()).getNextStartedActivity();
		CompaintAndAdviceActivity activity = Robolectric.buildActivity(CompaintAndAdviceActivity.class, release).setup().get();

		((EditText) activity.findViewById(R.id.edt_title)).setText("占道停车");
		((EditText) activity.findViewById(R.id.edt_advice_content)).setText("民族路口长期占道");
		// Title and content are filled but no type is chosen yet, so this click shows that the
		// type is checked after the title; missingTitleIsAskedFor covers the title check.
		activity.findViewById(R.id.btn_ok).performClick();
		assertEquals("请选择类型！", ShadowToast.getTextOfLatestToast());
		((Spinner) activity.findViewById(R.id.sp_advice_type)).setSelection(1);
		EventsTestSupport.await(() -> true);

		// The photo goes into the first image slot through the gallery path of
		// EventReleaseTest.pickPhoto.
		activity.findViewById(R.id.img_advice_photo).performClick();
		EventReleaseTest.pickPhoto(activity, R.id.lly_image1, EventsTestSupport.photo("parked.jpg", 0));
		activity.findViewById(R.id.img_advice_vido).performClick();
		// Option 1 of the video chooser is taken, and the intent it started is answered with a
		// file of 2048 zero bytes written under the app's external files directory.
		EventsTestSupport.choose(1);
		Intent pickVideo = shadowOf(activity).getNextStartedActivity();
		File video = new File(activity.getExternalFilesDir(null), "parked.mp4");
		try (FileOutputStream out = new FileOutputStream(video)) {
			out.write(new byte[2048]);
		}
		shadowOf(activity).receiveResult(pickVideo, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

		// With every field set, this first confirm starts the large-file upload service instead of
		// submitting; the service is built from that intent and given start id 1.
		activity.findViewById(R.id.btn_ok).performClick();
		EventsTestSupport.await(() -> shadowOf(activity).peekNextStartedService() != null);
		Intent upload = shadowOf(activity).getNextStartedService();
		ServiceController<UpLoadLargeFileService> service = Robolectric.buildService(UpLoadLargeFileService.class, upload).create().startCommand(0, 1);
		assertFalse(shadowOf(service.get()).isStoppedBySelf()); // it keeps the process while the video uploads
		EventsTestSupport.await(() -> "视频上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// START_NOT_STICKY tells Android not to recreate the service with a null intent after
		// killing it.
		assertEquals(Service.START_NOT_STICKY, service.get().onStartCommand(null, 0, 2)); // restarted by the system
		// Only this second confirm, made after the video upload toast, submits the complaint.
		activity.findViewById(R.id.btn_ok).performClick();
		assertEquals("投诉建议已经提交", ShadowToast.getTextOfLatestToast());

		List<JSONObject> complaints = EventsTestSupport.server().events.complaints;
		// The newest record is the last one in the server's list. Its type "1" matches spinner
		// position 1 chosen above, and its video URL ends with the uploaded file's name.
		JSONObject complaint = complaints.get(complaints.size() - 1);
		assertEquals("1", complaint.getString("type"));
		assertTrue(complaint.getString("videoUrl").endsWith("parked.mp4"));

		// Pausing and resuming the query screen makes it load again, after which its list holds
		// exactly this user's one complaint.
		query.pause().resume();
		XListView list = query.get().findViewById(R.id.advice_listview);
		EventsTestSupport.await(() -> EventsTestSupport.rows(list).getCount() == 1);
		assertEquals("占道停车", ((TextView) EventsTestSupport.rows(list).getView(0, null, list).findViewById(R.id.txt_advice_title)).getText().toString());

		// The server keeps image URLs joined by commas; with one photo the split gives one URL, so
		// the pager has one page.
		Intent pager = new Intent().putExtra("imageUrls", complaint.getString("imageUrl").split(","));
		ImagePagerActivity images = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
		ViewPager view = images.findViewById(R.id.pager);
		assertEquals(1, view.getAdapter().getCount());
		EventsTestSupport.await(() -> ((ImageView) view.getChildAt(0)).getDrawable() != null);

		// Reusing the intent with the same URL twice gives two pages. Page 1 is selected and must
		// survive recreate(), which goes through the same save-and-restore path as a rotation.
		pager.putExtra("imageUrls", new String[] { complaint.getString("imageUrl"), complaint.getString("imageUrl") });
		ActivityController<ImagePagerActivity> turned = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup();
		((ViewPager) turned.get().findViewById(R.id.pager)).setCurrentItem(1);
		assertEquals(1, ((ViewPager) turned.recreate().get().findViewById(R.id.pager)).getCurrentItem()); // a rotation keeps the page
	}

	@Test
	public void cameraPhotoTakenWhileTheScreenIsRecreatedFillsItsSlot() throws Exception {
		ActivityController<CompaintAndAdviceActivity> release = Robolectric.buildActivity(CompaintAndAdviceActivity.class).setup();
		// takePhotoWhileRecreated fills slot lly_image1 through the camera while the activity is
		// recreated. Index 0 of getImagePaths is that slot's path, and its file must not be empty.
		EventsTestSupport.takePhotoWhileRecreated(release, R.id.lly_image1);
		assertTrue(new File(CompaintAndAdviceActivity.getImagePaths(release.get())[0]).length() > 0);
	}

	@Test
	public void aSecondPageLoadsAtTheFooterUntilTheLast() throws Exception {
		// This user differs from the one in logIn, so the list holds only the 11 complaints
		// released here.
		EventsTestSupport.login("13900000016");
		// Eleven complaints are sent straight to the release URL, one more than the first page of
		// 10, so exactly one row is left for page two.
		for (int i = 1; i <= 11; i++) {
			Map params = CommonParams.buildCommonParams();
			params.put("title", "投诉" + i);
			params.put("content", "民族路口长期占道");
			params.put("type", "1");
			HttpJsonManager.getObject(ApiUrls.releaseComplaintsAdviceUrl, params, 1, ComplaintAndAdviceReleaseRetVo.class);
		}
		XListView list = Robolectric.buildActivity(QueryComplaintAndAdviceActivity.class).setup().get().findViewById(R.id.advice_listview);
		EventsTestSupport.await(() -> EventsTestSupport.rows(list).getCount() == 10);
		assertEquals(1, list.getFooterViewsCount());
		// The list's adapter counts the footer, so its last view is the footer. Clicking it
		// fetches the next page, and once the 11th row arrives the footer is removed because no
		// more rows remain.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		EventsTestSupport.await(() -> EventsTestSupport.rows(list).getCount() == 11);
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void missingTitleIsAskedFor() {
		// Clicking confirm on an untouched form shows the title prompt before any other check.
		CompaintAndAdviceActivity activity = Robolectric.setupActivity(CompaintAndAdviceActivity.class);
		activity.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
	}
}
