/*
 * Returns the phone's device or subscriber identifier from the telephony service. When that value
 * is blank or cannot be read, it falls back to a random Base64 identifier. The fallback is built
 * fresh on each call and is not stored, so two calls can return different values.
 */
package wellevex;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Random;

public final class DeviceIdHelper {

    /**
     * Sixteen bytes: seconds since the epoch, the low 32 bits of nanoTime, then two random ints,
     * each written big-endian by IntToBytes.
     */
    private static String generateRandomId() {
        int current = (int) (System.currentTimeMillis() / 1000);
        int pid = (int) System.nanoTime();
        int machineIdentifier = new Random().nextInt();
        int counterValue = new Random().nextInt();
        byte[] time = IntToBytes.toBytes(current);
        byte[] pidByte = IntToBytes.toBytes(pid);
        byte[] machineIdentifierByte = IntToBytes.toBytes(machineIdentifier);
        byte[] counterByte = IntToBytes.toBytes(counterValue);
        byte[] id = new byte[16];

        System.arraycopy(time, 0, id, 0, 4);
        System.arraycopy(pidByte, 0, id, 4, 4);
        System.arraycopy(machineIdentifierByte, 0, id, 8, 4);
        System.arraycopy(counterByte, 0, id, 12, 4);
        return Base64.encode(id, android.util.Base64.NO_WRAP);
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;

        if (context != null) {
            // Any exception, such as a denied permission, is swallowed, so the call falls through
            // to the random identifier.
            try {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    deviceId = telephonyManager.getDeviceId();
                }
            } catch (Exception e) {
            }
        }
        if (AppUtils.isBlank(deviceId)) {
            deviceId = generateRandomId();
        }
        return deviceId;
    }

    public static String getSubscriberId(Context context) {
        String subscriberId = null;
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    subscriberId = telephonyManager.getSubscriberId();
                }
            } catch (Exception e) {
            }
        }
        // Same fallback rule as getDeviceId.
        if (AppUtils.isBlank(subscriberId)) {
            subscriberId = generateRandomId();
        }
        return subscriberId;
    }

}
