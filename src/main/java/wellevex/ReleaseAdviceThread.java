/*
 * Runs off the UI thread. It records a fresh ComplaintAdviceModel as the screen's release task,
 * then posts the typed title, content and chosen type, with the common parameters, to the
 * complaint release URL. The outcome goes to the screen's handler.
 */
package wellevex;

import java.util.Map;

import com.brinerel.wellevex.business.compaint_acvice.CompaintAndAdviceActivity;
import com.brinerel.wellevex.jsonvo.compaint_advice.ComplaintAndAdviceReleaseRetVo;

/**
 * Releases the complaint (title, content, type) and hands the reply to the screen's handler.
 */
public final class ReleaseAdviceThread extends Thread {
	final CompaintAndAdviceActivity activity;

	public ReleaseAdviceThread(CompaintAndAdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		CompaintAndAdviceActivity.setReleaseTask(activity, new ComplaintAdviceModel());
		Map params = CommonParams.buildCommonParams();
		params.put("title", CompaintAndAdviceActivity.getTitleEdit(activity).getText().toString());
		params.put("content", CompaintAndAdviceActivity.getContentEdit(activity).getText().toString());
		params.put("type", CompaintAndAdviceActivity.getAdviceType(activity));
		ComplaintAndAdviceReleaseRetVo reply = (ComplaintAndAdviceReleaseRetVo) HttpJsonManager.getObject(
				ApiUrls.releaseComplaintsAdviceUrl, params, 1, ComplaintAndAdviceReleaseRetVo.class);
		// A null reply sends NO_REPLY with no payload; any other reply, whatever its ret, goes out
		// as RELEASED with the parsed reply in obj for the handler to inspect.
		if (reply == null) {
			CompaintAndAdviceActivity.getHandler(activity).sendEmptyMessage(AdviceReleaseHandler.NO_REPLY);
		} else {
			CompaintAndAdviceActivity.getHandler(activity)
					.obtainMessage(AdviceReleaseHandler.RELEASED, reply).sendToTarget();
		}
	}
}
