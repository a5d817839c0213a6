package wellevex;

import android.text.TextUtils;
import android.view.View;

/**
 * Shows the notice content through VoicePrompt, initialising VoicePrompt first if it is not ready. Null
 * or empty content shows "".
 */
final class NoticeItemClickListener
    implements android.view.View.OnClickListener
{

     final NoticeAdapter adapter;
    private final NoticeItem notice;

     NoticeItemClickListener(NoticeAdapter noticeadapter, NoticeItem noticeitem)
    {
        adapter = noticeadapter;
        notice = noticeitem;
    }
     //点击通知内容时交给VoicePrompt显示，未初始化则先初始化
    public final void onClick(View view)
    {
         if(VoicePrompt.isReady())
         {
             VoicePrompt.speak(TextUtils.isEmpty(notice.content) ? "" : notice.content);
         }
         else
         {
            VoicePrompt.init();
            VoicePrompt.speak(TextUtils.isEmpty(notice.content) ? "" : notice.content);
         }
    }
}
