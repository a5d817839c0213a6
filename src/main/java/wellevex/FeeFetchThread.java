/*
 * Queries the parking fee off the UI thread using the activity's fee request. It stores the reply,
 * which may be null, and always posts message 10.
 */
package wellevex;

import com.brinerel.wellevex.business.book.ui.BerthBookActivity;

public final class FeeFetchThread extends Thread
{
    final BerthBookActivity activity;

    public FeeFetchThread(final BerthBookActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        BerthBookActivity.getParkManager(activity);
        BerthBookActivity.setFeeVo(activity, BerthBookLogic.fetchFee(BerthBookActivity.getFeeRequest(activity)));

        activity.handler.sendEmptyMessage(10);
    }

}
