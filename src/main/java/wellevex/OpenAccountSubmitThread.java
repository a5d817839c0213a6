/*
 * Submits the open-account request in the background. It hashes the pay password with Md5Hasher
 * and sends operate "1" with the SMS code and that hash. It then stores the response on the
 * activity and posts message 10, so OpenAccountHandler reports the result.
 */
package wellevex;

import com.brinerel.wellevex.business.user.ui.OpenAccountActivity;

public final class OpenAccountSubmitThread extends Thread {
    final OpenAccountActivity activity;

    public OpenAccountSubmitThread(OpenAccountActivity openAccountActivity) {
         this.activity = openAccountActivity;
    }

    @Override
    public final void run() {
                
        Md5Hasher hasher = new Md5Hasher();
        String payPassword = OpenAccountActivity.getPayPassword(activity).getText().toString();
        String passwordHash = hasher.hash(payPassword);

        OpenAccountActivity.setResult(activity, UserLogic.submitOpenAccount("1", OpenAccountActivity.getSmsCode(activity).getText().toString(), passwordHash));
        
        this.activity.handler.sendEmptyMessage(10);

    }

}
