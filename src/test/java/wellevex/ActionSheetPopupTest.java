/*
 * Shows an ActionSheetPopup over a plain Robolectric activity and checks three things. It appears
 * as an AlertDialog listing the given choices in order. Clicking a row passes that row's index and
 * the anchor view to the ItemClickCallback. The dialog then closes.
 */
package wellevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetPopupTest {
	/**
	 * The callback writes these fields so the test can check them after the click; -1 marks that
	 * it never ran.
	 */
	private View chosenAnchor;
	private int chosen = -1;

	@Test
	public void showListsTheChoicesAndHandsThePickedOneToTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView anchor = new TextView(activity);
		ActionSheetPopup popup = new ActionSheetPopup(activity, anchor, "选择范围",
				new String[] { "1公里", "2公里", "5公里" });
		popup.setItemClickCallback(new ItemClickCallback() {
			@Override
			public void onChoiceSelected(View anchorView, int choosed) {
				chosenAnchor = anchorView;
				chosen = choosed;
			}
		});
		popup.show();

		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, list.getListView().getCount());
		assertEquals("5公里", list.getListView().getAdapter().getItem(2));
		shadowOf(list).clickOnItem(2);
		assertEquals(2, chosen);
		assertSame(anchor, chosenAnchor);
		assertFalse(list.isShowing());
	}
}
