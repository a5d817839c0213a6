/*
 * Builds the parameter map that BerthBookLogic and BookRecordLogic start each request from. It
 * holds the login token and login time, the TelephonyManager device, subscriber and line numbers
 * under the keys emei, emsi and number, and the app version name and code.
 */
package wellevex;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brinerel.wellevex.WelleVexApplication;

import java.util.HashMap;
import java.util.Map;

public final class CommonParams
{
    /** 组装公共参数
     * <p>Title: buildCommonParam </p>
     * @return Map<String ,String> 公共参数的map对象
     */
    public static Map buildCommonParams(){
        Map<String,String> paramMap = new HashMap<String,String>();
        Context  context = WelleVexApplication.getAppContext();
        LoginUser loginUser = WelleVexApplication.getLoginUser();
        // Without a logged-in user the token is null and timestamp is sent as "0".
        Integer loginTime = 0;
        String token = null;
        if (null != loginUser ){
            loginTime = loginUser.loginTime;
            token = loginUser.token;
        }
        paramMap.put("token", token);
        paramMap.put("timestamp",loginTime.toString());
        paramMap.put("phoneType", "Android");
        // These TelephonyManager reads need the phone-state permission and can return null, which
        // is put into the map as it is.
        paramMap.put("emei", ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        paramMap.put("emsi", ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());
        paramMap.put("number", ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number());
        paramMap.put("version", AppInfo.getVersionName(context));
        paramMap.put("versionCode", AppInfo.getVersionCode(context).toString());
        return paramMap;
    }
}
