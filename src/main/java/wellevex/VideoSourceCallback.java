/*
 * Bridges the video-source choice sheet to the complaint screen. The selected position is
 * forwarded unchanged as the choice, and the anchor view is not used.
 */
package wellevex;

import android.view.View;

import com.brinerel.wellevex.business.compaint_acvice.CompaintAndAdviceActivity;

/**
 * The video source sheet: 0 records a video, 1 picks one.
 */
public final class VideoSourceCallback implements ItemClickCallback {
	final CompaintAndAdviceActivity activity;

	public VideoSourceCallback(CompaintAndAdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChoiceSelected(View anchorView, int choosed) {
		CompaintAndAdviceActivity.launchVideoPicker(activity, choosed);
	}
}
