package wellevex;

import java.util.Map;

import com.brinerel.wellevex.business.compaint_acvice.QueryComplaintAndAdviceActivity;
import com.brinerel.wellevex.jsonvo.compaint_advice.ComplaintAndAdviceInfosVo;

/**
 * Loads one page of the user's complaints, with the codes of the other list loaders: first load
 * 70 no reply, 71 items, 75 none, 77 token expired; a further page 72 items, 76 none or failed.
 */
public final class LoadAdviceThread extends Thread {
	/**
	 * The page size is fixed for every page.
	 */
	static final int PAGE_SIZE = 10;

	final QueryComplaintAndAdviceActivity activity;
	private final boolean isLoad;

	public LoadAdviceThread(QueryComplaintAndAdviceActivity activity, boolean isLoad) {
		this.activity = activity;
		this.isLoad = isLoad;
	}

	@Override
	public final void run() {
		Map params = CommonParams.buildCommonParams();
		params.put("pageSize", Integer.toString(PAGE_SIZE));
		// The page number is the loader's current value; this thread never advances it.
		params.put("pageNo", QueryComplaintAndAdviceActivity.getAdviceLoader(activity).getCurrentValue().toString());
		ComplaintAndAdviceInfosVo infos = (ComplaintAndAdviceInfosVo) HttpJsonManager.getObject(
				ApiUrls.complaintsAdviceUrl, params, 1, ComplaintAndAdviceInfosVo.class);
		// ret 0 with a numeric currentCount above 0 means items. A null or non-numeric count
		// throws, and no message is sent.
		boolean hasItems = infos != null && infos.ret == 0 && Integer.parseInt(infos.currentCount) > 0;
		if (hasItems) {
			// Only a page with items replaces the activity's data.
			QueryComplaintAndAdviceActivity.setAdviceInfos(activity, infos);
		}
		int what;
		if (isLoad) {
			// A further page sends 76 for both an empty page and a failed request.
			what = hasItems ? 72 : 76;
		} else if (infos == null) {
			what = 70;
		} else if (infos.ret == -13) {
			what = 77;
		} else {
			what = hasItems ? 71 : 75;
		}
		// Only the code travels in the message; the data was stored through setAdviceInfos.
		QueryComplaintAndAdviceActivity.getHandler(activity).sendEmptyMessage(what);
	}
}
