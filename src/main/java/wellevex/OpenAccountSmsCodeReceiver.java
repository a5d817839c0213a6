/*
 * Fills the open-account SMS-code field from incoming SMS broadcasts. For each PDU it builds an
 * SmsMessage and keeps the message only if it arrived within the last minute. It then runs
 * extractCode on a non-empty body. When several PDUs match, each one overwrites the field, so the
 * last match wins.
 */
package wellevex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OpenAccountSmsCodeReceiver extends BroadcastReceiver{
    final OpenAccountActivity activity;
    
    private OpenAccountSmsCodeReceiver(OpenAccountActivity openAccountActivity) {
         this.activity = openAccountActivity;
    }

    /**
     * The byte argument is ignored; it only marks this public overload apart from the private
     * constructor.
     */
    public OpenAccountSmsCodeReceiver(OpenAccountActivity openAccountActivity, byte marker) {
         this(openAccountActivity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
               Object[] pdus = (Object[]) bundle.get("pdus");
               String smsContent = "";
               SmsMessage sMsg = null;
               Date smsDate ;

              for (Object pdu : pdus) {
                sMsg = SmsMessage.createFromPdu((byte[]) pdu);
                
                smsDate = new Date(sMsg.getTimestampMillis()); //时间   
                
                Date now = new Date(); 
                
                // Both times are cut to whole seconds before subtracting. For example, a message
                // stamped 45 s ago passes the check, while one stamped 61 s ago is skipped.
                long secondsAgo = now.getTime() / 1000 - smsDate.getTime() / 1000;                  
               
                //短信时间间隔在一分钟以内
                if (secondsAgo <= 60) {
                    //取短信内容
                    if (!TextUtils.isEmpty(sMsg.getMessageBody())) {
                        smsContent = sMsg.getMessageBody();
                        if (!TextUtils.isEmpty(extractCode(smsContent, 4))) {
                            OpenAccountActivity.getSmsCode(activity).setText(extractCode(smsContent, 4));
                        }
                    }                                                 
                }
              }            
            }
        }
      }
    private static String extractCode(String msg, int pwdLength) {
        //短信内容匹配出的验证码正确性验证
        Pattern p =Pattern.compile("(?<![0-9])([0-9]{" + pwdLength + "})(?![0-9])");
        Matcher m =p.matcher(msg);      
        if (m.find()) {
            return m.group(0);
        }
        // A null result means no code was found, and the caller's isEmpty check then leaves the
        // field alone.
        return null;
    }
}
