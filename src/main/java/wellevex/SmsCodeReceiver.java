/*
 * Fills the booking screen's SMS code field from incoming text messages. For an SMS_RECEIVED
 * broadcast it decodes each PDU and skips messages stamped more than 60 seconds ago. It then
 * writes the first standalone four-digit number found in the body into the field. The public
 * constructor ignores its byte argument and only passes the activity on.
 */
package wellevex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.brinerel.wellevex.business.book.ui.BerthBookActivity;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsCodeReceiver extends BroadcastReceiver
{
    final BerthBookActivity activity;

    private SmsCodeReceiver(final BerthBookActivity activity)
    {
        this.activity = activity;
    }

    public SmsCodeReceiver(final BerthBookActivity activity, byte unused)
    {
        this(activity);
    }

    /** 从短信中读取验证码  */
    @Override
    public final void onReceive(Context context, Intent intent)
    {

        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
        {
            Bundle bundle = intent.getExtras();
            if (bundle != null)
            {
                Object[] pdus = (Object[])bundle.get("pdus");

                // 除去短信头，从Bundle中获取短信信息  
                SmsMessage msg;
                for (Object pdu1 : pdus)
                {
                    // 除去短信头，获得短信内容    
                    msg = SmsMessage.createFromPdu((byte[])pdu1);

                    // 判断短信是否是一分钟内到达的新消息  
                    Date date = new Date(msg.getTimestampMillis());
                    // Whole seconds are compared, so a message stamped 61 seconds earlier is
                    // skipped while one stamped 60 seconds earlier passes.
                    if (new Date().getTime() / 1000 - date.getTime() / 1000 <= 60)
                    {
                        String body = "";
                        if (!TextUtils.isEmpty(msg.getMessageBody()))
                        {
                            body = (msg.getMessageBody());

                            // 判断短信内容是否为有效验证码 
                            if (!TextUtils.isEmpty(extractCode(body, 4)))
                            {
                                // With several PDUs, each match overwrites the field, so the last
                                // PDU checked wins.
                                BerthBookActivity.getSmsCodeEdit(activity).setText(extractCode(body, 4));
                            }

                        }
                    }
                }
            }
        }
    }

    /** 从短信中提取验证码
     */
    private static String extractCode(String from, int len)
    {
        StringBuilder patternStr = new StringBuilder();
        // The lookarounds require exactly len digits with no digit on either side. With 4, "code
        // 1234." yields 1234, while "12345" yields nothing.
        patternStr.append("(?<![0-9])([0-9]{");
        patternStr.append(len);
        patternStr.append("})(?![0-9])");
        Pattern pattern = Pattern.compile(patternStr.toString());
        Matcher matcher = pattern.matcher(from);
        if (matcher.find())
        {
            return matcher.group(0);
        }
        // null means no code was found, and the caller's TextUtils.isEmpty treats it as empty.
        return null;
    }

}
