/*
 * Runs on the thread of the looper the handler was created on, and applies the results that the
 * booking worker threads post back to BerthBookActivity. The message codes are 10 from
 * FeeFetchThread, 12 from BookSubmitThread, 0 from BookSmsCodeThread, 2 from
 * BerthBookCountdownThread, and 13 or 14 from TimeLimitThread. The workers store their results in
 * the activity before posting, so each case only reads activity state. Codes it does not know are
 * ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.book.ui.BerthBookActivity;

/** 事件处理Handler
 * <p>Title: BerthBookHandler</p>
 * <p>Description: </p>
 */
public final class BerthBookHandler extends Handler {
    final BerthBookActivity activity;
    
    public BerthBookHandler(BerthBookActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        
            case 10: // 费用查询结束
                
                // The progress dialog is dismissed before the result is handled, even when the
                // fetch returned nothing, since the fetch thread posts this code either way.
                BerthBookActivity.getProgressDialog(activity).dismiss();
                BerthBookActivity.handleFeeResult(activity);
                
                break;

            case 12: // 预定结束

                BerthBookActivity.getProgressDialog(activity).dismiss();
                BerthBookActivity.handleBookResult(activity);
                
                break;

            case 0: // 获取验证码失败

                // Setting the countdown to 0 makes BerthBookCountdownThread leave its loop.
                BerthBookActivity
                    .setCountdownSeconds(activity, 0);
                ToastUtil.showMessage(BerthBookActivity.getContext(activity),
                                "获取验证码失败!");

                break;

            case 2: // 倒计时
                
                // Each tick takes one second off the count and shows it: from 60 the count becomes
                // 59, and the button reads the remain text, then 59, then the second text.
                BerthBookActivity
                    .setCountdownSeconds(activity, BerthBookActivity
                                    .getCountdownSeconds(activity) - 1);
                BerthBookActivity.getObtainCodeButton(activity).setText(
                                new StringBuilder()
                                                .append(activity.getString(R.string.remain))
                                                .append(BerthBookActivity.getCountdownSeconds(activity))
                                                .append(activity.getString(R.string.second))
                                                .toString());

                // At zero the button becomes clickable again, and the countdown thread sees the
                // same zero and stops posting.
                if (BerthBookActivity.getCountdownSeconds(activity) <= 0) {
                    BerthBookActivity.getObtainCodeButton(activity).setText(activity.getString(R.string.obtain_code_again));
                    BerthBookActivity.getObtainCodeButton(activity).setClickable(true);
                }
                
                break;
                
            case 13: // 获取最大预定时间失败

                ToastUtil.showMessage(BerthBookActivity.getContext(activity),
                                "获取最大预定时间失败！");
                
                break;
                
            case 14: // 获取最大预定时间成功

                BerthBookActivity.showLimitTime(activity);
                
                break;
                
            default:
                break;
        }
    }


}
