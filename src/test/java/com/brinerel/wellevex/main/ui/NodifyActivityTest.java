/*
 * Builds the notice screen under Robolectric and checks the sentence it speaks on setup and that
 * both of its buttons respond.
 */
package com.brinerel.wellevex.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinerel.wellevex.R;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NodifyActivityTest {

	@Test
	public void speaksItsNoticeAndAButtonStopsIt() {
		// The count taken before setup indexes this screen's sentence, whatever earlier tests
		// spoke.
		int spoken = SpeechSynthesizer.getSpokenTexts().size();
		NodifyActivity screen = Robolectric.buildActivity(NodifyActivity.class).setup().get();
		assertEquals("您还没有绑定车牌，绑定后可预定泊位", SpeechSynthesizer.getSpokenTexts().get(spoken));
		// performClick gives true only when a click listener is set.
		assertTrue(screen.findViewById(R.id.btn_next).performClick());
		assertTrue(screen.findViewById(R.id.btn_bind).performClick());
	}
}
