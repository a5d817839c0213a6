/*
 * Fills the registration screen's code field from incoming SMS. Each message in the broadcast is
 * decoded from its PDU. If a message arrived within the last minute and its body holds a
 * four-digit code, that code is written into the activity's input.
 */
package wellevex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.brinerel.wellevex.business.user.ui.RegisterActivity;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 注册时从短信中读取验证码 */
public final class RegisterSmsCodeReceiver extends BroadcastReceiver {
    final RegisterActivity activity;

    public RegisterSmsCodeReceiver(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object[] pdus = (Object[]) bundle.get("pdus");
                for (Object pdu : pdus) {
                    // Times are compared in whole seconds: a message stamped 45 s ago gives 45 <=
                    // 60 and is used, while one stamped 90 s ago is skipped.
                    SmsMessage sMsg = SmsMessage.createFromPdu((byte[]) pdu);
                    // 短信时间间隔在一分钟以内
                    if (new Date().getTime() / 1000 - sMsg.getTimestampMillis() / 1000 <= 60
                            && !TextUtils.isEmpty(sMsg.getMessageBody())
                            && !TextUtils.isEmpty(extractCode(sMsg.getMessageBody(), 4))) {
                        RegisterActivity.getSmsCodeInput(activity).setText(extractCode(sMsg.getMessageBody(), 4));
                    }
                }
            }
        }
    }

    /**
     * Returns the first run of exactly pwdLength digits with no digit on either side, or null;
     * with 4, "code 1234." gives "1234" but "123456" gives null.
     */
    private static String extractCode(String msg, int pwdLength) {
        Matcher m = Pattern.compile("(?<![0-9])([0-9]{" + pwdLength + "})(?![0-9])").matcher(msg);
        if (m.find()) {
            return m.group(0);
        }
        return null;
    }
}
