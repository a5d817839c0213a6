/*
 * Background thread that fetches one page of wallet exchange records and reports the outcome to
 * the activity's handler as a message code. It reads page size and page number from the activity's
 * page counter and adds them to the common request parameters before calling the account-record
 * API. A successful result is stored on the activity. The code sent then depends on success, on
 * whether records came back, on the error code and on whether this is a load-more request. The
 * thread only sets data and sends messages, leaving UI work to the handler.
 */
package wellevex;

import android.os.Message;

import com.brinerel.wellevex.business.mywallet.ui.ExchangeRecorderActivity;
import com.brinerel.wellevex.jsonvo.my_wallet.WalletRecorderInfosVo;

import java.util.Map;

public final class ExchangeRecorderQueryThread extends Thread {
    final ExchangeRecorderActivity activity;
    /**
     * True for a next-page request; it selects the load-more variant of each message code.
     */
    private final boolean loadMore;
    
    public ExchangeRecorderQueryThread(ExchangeRecorderActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public final void run() {
        ExchangeRecorderActivity.getRecordLoader(activity);
        NumericSettings pageCounter = ExchangeRecorderActivity.getPageCounter(activity);
        Map map = CommonParams.buildCommonParams();
        // The counter's max value is sent as the page size and its current value as the page
        // number.
        map.put("pageSize", Integer.toString(pageCounter.getMaxValue().intValue()));
        map.put("pageNo", Integer.toString(pageCounter.getCurrentValue().intValue()));
        WalletRecorderInfosVo result = (WalletRecorderInfosVo) HttpJsonManager.getObject(
            ApiUrls.eleAccountInfoRecordUrl, map, 1, WalletRecorderInfosVo.class);
        if (result != null && result.ret == 0) {
            ExchangeRecorderActivity.getLogger(activity);
            ExchangeRecorderActivity.setRecorderInfo(activity, result);
            // A successful reply whose records array is null or empty sends code 10 or 9 instead
            // of 5 or 3.
            if (ExchangeRecorderActivity.getRecorderInfo(activity).records != null && ExchangeRecorderActivity.getRecorderInfo(activity).records.length > 0) {
                if (loadMore)
                    ExchangeRecorderActivity.getHandler(activity).sendEmptyMessage(5);
                else
                    ExchangeRecorderActivity.getHandler(activity).sendEmptyMessage(3);
            } else if (loadMore) {
                ExchangeRecorderActivity.getHandler(activity).sendEmptyMessage(10);
            } else {
                ExchangeRecorderActivity.getHandler(activity).sendEmptyMessage(9);
            }
        } else {
            if (result != null && result.ret == -13)
                ExchangeRecorderActivity.getHandler(activity).sendEmptyMessage(8);
            else if (result != null && result.ret != 0) {
                // Any error code other than -13 is sent as code 7, with the server's msg text in
                // obj.
                Message message = new Message();
                message.what = 7;
                message.obj = result.msg;
                ExchangeRecorderActivity.getHandler(activity).sendMessage(message);
            } else if (result == null) {
                ExchangeRecorderActivity.getLogger(activity);
                if (loadMore) {
                    ExchangeRecorderActivity.getHandler(activity).sendEmptyMessage(6);
                } else {
                    ExchangeRecorderActivity.getHandler(activity).sendEmptyMessage(4);
                }
            }
        }
    }
}
