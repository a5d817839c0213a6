/*
 * Cancels the search screen's countdown when the user scrolls the results while the countdown
 * alert is visible. It hides the alert, stops the voice prompt and sets the seconds to 24, the
 * cancel marker. SearchAroundCountdownThread and SearchAroundHandler then treat the countdown as
 * cancelled.
 */
package wellevex;

import android.view.View;
import android.widget.AbsListView;

import com.brinerel.wellevex.business.park.ui.SearchByArourdActivity;

public final class SearchAroundScrollListener implements AbsListView.OnScrollListener {


	final SearchByArourdActivity activity;

	public SearchAroundScrollListener(SearchByArourdActivity arourdActivity) {
		activity = arourdActivity;
	}

	public final void onScrollStateChanged(AbsListView absListView, int i) {
		// The isShown check makes cancellation happen once; later scroll state changes, after the
		// alert is hidden, do nothing.
		if(SearchByArourdActivity.getTimeAlertLayout(activity).isShown()){
			SearchByArourdActivity.getTimeAlertLayout(activity).setVisibility(View.GONE);
			VoicePrompt.stop();
			SearchByArourdActivity.setCountdownSeconds(activity, 24);
		}
	}

	public final void onScroll(AbsListView absListView, int i, int j, int k) {
	}
}
