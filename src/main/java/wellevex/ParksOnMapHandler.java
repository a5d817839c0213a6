/*
 * Main-thread side of the map countdown, handling the codes posted by ParksOnMapCountdownThread.
 * Code 22 shows the remaining seconds and decrements them. Code 21 hides the alert and stops the
 * voice prompt. Code 20 calls the fragment's completion callback.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.park.ui.ParksOnMapFragment;

/**
 * <p>
 * * 地图模式停车场处理handler  
 * @ClassName: ParksOnMapHandler 
 *
 */
public final class ParksOnMapHandler extends Handler {

	final ParksOnMapFragment fragment;

	public ParksOnMapHandler(ParksOnMapFragment parksOnMapFragment) {
		fragment = parksOnMapFragment;
	}

	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 20:
			// Auto navigation is checked again here because it can be turned off between the
			// thread posting 20 and this message being handled.
			if(ParksOnMapFragment.getCallback(fragment) != null && ParksOnMapFragment.isAutoNavigateEnabled(fragment))
				ParksOnMapFragment.getCallback(fragment).onComplete();
			break;
		case 21:
			//倒计时取消
			ParksOnMapFragment.getAlertLayout(fragment).setVisibility(View.GONE);
			VoicePrompt.stop();
			
			break;
		case 22:
			if(ParksOnMapFragment.isAutoNavigateEnabled(fragment)){
				// The text shows the value before it is decremented. For example, a count of 5
				// displays 5 and then stores 4.
				ParksOnMapFragment.getAlertText(fragment).setText(Integer.toString(ParksOnMapFragment.getCountdownSeconds(fragment))+fragment.getString(R.string.second)+fragment.getString(R.string.after));
				//设置秒减操作
				ParksOnMapFragment.setCountdownSeconds(fragment, ParksOnMapFragment.getCountdownSeconds(fragment)-1);
			}
			else{
				// If auto navigation was turned off, the alert is hidden and the count is left
				// unchanged.
				ParksOnMapFragment.getAlertLayout(fragment).setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		
	}
}
