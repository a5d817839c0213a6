/*
 * Stores the booking reply in the activity, then always posts message 12, so the handler dismisses
 * the progress dialog even when submitBook returned null.
 */
package wellevex;

import com.brinerel.wellevex.business.book.ui.BerthBookActivity;

/**
 * Submits the booking off the UI thread.
 */
public final class BookSubmitThread extends Thread
{
    final BerthBookActivity activity;

    public BookSubmitThread(final BerthBookActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        BerthBookActivity.getParkManager(activity);
        BerthBookActivity.setBookVo(activity, BerthBookLogic.submitBook(BerthBookActivity.getSubmitRequest(activity)));

        // 发送Message（收到消息后，更新ui）  
        activity.handler.sendEmptyMessage(12);
    }

}
