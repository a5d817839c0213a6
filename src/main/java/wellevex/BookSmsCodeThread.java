/*
 * Requests an SMS validation code off the UI thread. When the request fails it posts message 0 to
 * the activity's handler, which zeroes the countdown and shows an error toast.
 */
package wellevex;

import com.brinerel.wellevex.business.book.ui.BerthBookActivity;
import com.brinerel.wellevex.jsonvo.JsonModel;

public final class BookSmsCodeThread extends Thread {
    final BerthBookActivity activity;

    private final String requestParam;

    public BookSmsCodeThread(final BerthBookActivity activity,
                    String requestParam) {
        this.activity = activity;
        this.requestParam = requestParam;
    }

    @Override
    public final void run() {
        try {
            
            BerthBookActivity.getValidateCodeLogic(activity);

            // 请求验证码
            JsonModel jbrsp = ValidateCodeLogic.requestValidateCode(requestParam, "0");
            // A successful reply posts nothing. A thrown exception is only printed, so it posts
            // nothing either, and neither case changes the countdown.
            if (jbrsp != null) {

                if (jbrsp.ret != 0) {
                    activity.handler.sendEmptyMessage(0);
                }

            } else {
                activity.handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
    }


}
