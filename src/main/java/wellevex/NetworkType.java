package wellevex;

import android.telephony.TelephonyManager;

/**
 * The kind of network the phone is on, as DeviceInfo.getNetworkType reports it.
 */
public enum NetworkType {
	/**
	 * fromSubtype never returns NONE or WIFI. Those values come only from the caller.
	 */
	NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G;

	/** The generation of a mobile connection, from its TelephonyManager subtype. */
	public static NetworkType fromSubtype(int subtype) {
		switch (subtype) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return MOBILE_2G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return MOBILE_4G;
		// Every subtype not listed, including unknown or newer ones, counts as 3G.
		default:
			return MOBILE_3G;
		}
	}
}
