package wellevex;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.jsonvo.updateCheck.UpdateCheckVo;
import com.brinerel.wellevex.main.ui.MainActivity;

/** Startup work after the first fix: asks the update server for the newest version. */
public final class UpdateCheckThread extends Thread {
	final MainActivity activity;

	public UpdateCheckThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UpdateCheckVo updateInfo = (UpdateCheckVo) HttpJsonManager.getObject(ApiUrls.updateCheckUrl,
				CommonParams.buildCommonParams(), 1, UpdateCheckVo.class);
		// A null reply, or one without appInfo, leaves the stored update info unchanged.
		if (updateInfo != null && updateInfo.appInfo != null) {
			WelleVexApplication.setUpdateInfo(updateInfo);
		}
	}
}
