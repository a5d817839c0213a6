/*
 * Collects device identifiers once per process and keeps them in a lazily built singleton. The
 * constructor reads the telephony device ID, subscriber ID and Wi-Fi MAC address, and the getters
 * substitute zero-filled defaults when a value is missing. getShortId derives a short key from the
 * same singleton. getNetworkType is independent and asks the connectivity service for the active
 * network on every call.
 */
package wellevex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class DeviceInfo
{
  private static DeviceInfo instance= null;
  private String deviceId,subscriberId,macAddress;
  
  /**
   * The first call's Context builds the only instance; later calls ignore their argument and
   * return the cached values.
   */
  public static DeviceInfo getInstance(Context ctx)
  {
    if(instance == null)
      instance = new DeviceInfo(ctx);
    return instance;
  }
  
  private DeviceInfo(Context ctx)
  {
    TelephonyManager tm=null;
    // A failure here, such as a missing service, leaves the remaining fields unset; the finally
    // block and the getters turn those into zero defaults.
    try
    {
        tm =(TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);  
        setDeviceId(tm.getDeviceId()); 
        subscriberId =tm.getSubscriberId();  
        if(subscriberId!=null)
          subscriberId =(subscriberId+"000000000000000").substring(0,15);
        final WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo localWifiInfo = wifi.getConnectionInfo();
        macAddress = localWifiInfo.getMacAddress();
    }
    catch(final Exception e)
    {
    }
    finally
    {
      // Runs even after an exception, so getMacAddress never returns null or empty.
      if(TextUtils.isEmpty(macAddress))
        macAddress="00:00:00:00:00:00";
    }
  } 
  
  public final String getSubscriberId()
  {
    if(TextUtils.isEmpty(subscriberId))
      subscriberId="000000000000000";
    return subscriberId;
  }
  
  public final String getDeviceId()
  {
    if(TextUtils.isEmpty(deviceId))
      deviceId="000000000000000";
    return deviceId;
  }

  // Replaces every non-digit with '0' and pads/truncates to 15 characters
  private void setDeviceId(String deviceId) 
  {
    // Null stays null here so getDeviceId supplies its default; for example "35-12AB" maps '-',
    // 'A' and 'B' to '0', giving "3501200", which is then padded to "350120000000000".
    if (deviceId != null) 
    {
      byte[] bytes = deviceId.getBytes();
      for (int i = 0; i < bytes.length; i++)
        if ((bytes[i] < 0x30) || (bytes[i] > 0x39))
          bytes[i] = 0x30;
      deviceId = new String(bytes)+"000000000000000";
      deviceId = deviceId.substring(0,15);
    }
    this.deviceId = deviceId;
  }
  
  public final String getMacAddress()
  {
    return macAddress;
  }
  
  public static NetworkType getNetworkType(final Context ctx)
  {    
    final ConnectivityManager connectivity = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    try
    {
      final NetworkInfo info = connectivity.getActiveNetworkInfo();
      // Mobile networks are classified by their subtype, Wi-Fi maps to WIFI, and no active network
      // or any other type gives NONE.
      return ((info != null) && (info.getType() == ConnectivityManager.TYPE_MOBILE)) 
          ? NetworkType.fromSubtype(info.getSubtype())
              : ((info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI)) 
                  ? NetworkType.WIFI
                      : NetworkType.NONE;
    }
    catch(final Exception e)
    {
      return NetworkType.NONE;
    } 
  }

  public static String getShortId(final Context ctx)
  {
    final DeviceInfo di = DeviceInfo.getInstance(ctx);
    String smpi = di.getDeviceId()+'|';
    final String subreciberId = di.getSubscriberId();
    smpi += (TextUtils.isEmpty(subreciberId)
        ? "000000000000000" : subreciberId); 
    // getDeviceId always yields 15 characters, so the eight kept characters come from the device
    // ID alone.
    return smpi.substring(0,8);
  }
}
