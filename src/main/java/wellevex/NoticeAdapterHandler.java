/*
 * Handler owned by a NoticeAdapter. It reacts only to what 0 by calling the adapter's
 * notifyDataSetChanged; every other what returns without effect.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

final class NoticeAdapterHandler extends Handler
{
     final NoticeAdapter adapter;

     NoticeAdapterHandler(NoticeAdapter noticeadapter)
    {
        super();
        adapter = noticeadapter;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 0:
            break;
        }
        adapter.notifyDataSetChanged();
    }
}
