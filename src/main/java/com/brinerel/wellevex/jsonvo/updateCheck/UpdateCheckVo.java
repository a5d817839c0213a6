package com.brinerel.wellevex.jsonvo.updateCheck;

import com.brinerel.wellevex.jsonvo.JsonModel;

/**
 * Reply of the version check: the newest published app.
 */
public class UpdateCheckVo extends JsonModel {

	public AppInfo appInfo;

	/** The newest app version and where to get it. */
	public static class AppInfo {
		/**
		 * Compare versionCode, not versionName, with AppInfo.getVersionCode; under Android's rule
		 * a larger code is the newer build.
		 */
		public int versionCode;
		public String versionName;
		public String modify;
		public String appUrl;

		@Override
		public String toString() {
			return "AppInfo [versionCode=" + versionCode + ", versionName="
					+ versionName + ", modify=" + modify + ", appUrl=" + appUrl
					+ "]";
		}
	}

	@Override
	public String toString() {
		return "UpdateCheckVo [appInfo=" + appInfo + ", ret=" + ret + ", msg="
				+ msg + ", timestamp=" + timestamp + "]";
	}
}
