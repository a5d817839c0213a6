/*
 * Main-thread handler that finishes the wallet load sent by MyWalletLoadThread. Code 10 reports a
 * network failure. Code 11 copies the fetched MyWalletVo stored on the activity into its
 * MyWalletPo and refreshes the balance display. String fields from the server are parsed or copied
 * only when non-empty, so a missing value keeps the earlier one. Other codes are ignored.
 */
package wellevex;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brinerel.wellevex.business.mywallet.ui.MyWalletActivity;
import com.brinerel.wellevex.jsonvo.my_wallet.MyWalletVo;
import com.brinerel.wellevex.jsonvo.my_wallet.TagVo;

public final class MyWalletHandler extends Handler {
    final MyWalletActivity activity;
    
    public MyWalletHandler(MyWalletActivity myWalletActivity) {
        this.activity = myWalletActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 10:
                // Both known codes close the progress dialog first, so it does not stay up after
                // either outcome.
                MyWalletActivity.dismissProgressDialog(activity);
                ToastUtil.showToast(MyWalletActivity.getContext(activity), "网络异常，获取电子钱包信息失败！");
                break;
            case 11:
                MyWalletActivity.dismissProgressDialog(activity);
                MyWalletActivity.getWalletApi(activity);
                MyWalletVo walletvo = MyWalletActivity.getWallet(activity);
                MyWalletPo wallet = MyWalletActivity.getWalletInfo(activity);
                
                // Integer.parseInt throws NumberFormatException on a non-empty, non-numeric
                // string, which would stop the update partway and skip updateRemainSum.
                if (!TextUtils.isEmpty(walletvo.isOpenEle))
                    wallet.isOpenEle = Integer.parseInt(walletvo.isOpenEle);
                wallet.eleBalance = TextUtils.isEmpty(walletvo.eleBalance) ? wallet.eleBalance : Integer.parseInt(walletvo.eleBalance);
                // Unlike the fields around it, eleAccountId is copied even when empty or null,
                // replacing the old value.
                wallet.eleAccountId = walletvo.eleAccountId;
                if (!TextUtils.isEmpty(walletvo.isOpenTag))
                    wallet.isOpenTag = Integer.parseInt(walletvo.isOpenTag);
                wallet.userId = TextUtils.isEmpty(walletvo.userId) ? wallet.userId : Integer.parseInt(walletvo.userId);
                wallet.userLoginName = TextUtils.isEmpty(walletvo.userLoginName) ? wallet.userLoginName : walletvo.userLoginName;
                // Each server tag becomes a new TagPo appended to wallet.tags. Empty tag fields
                // are left at TagPo's own defaults.
                if (walletvo.tags != null && walletvo.tags.length != 0) {
                    for (TagVo tagVo : walletvo.tags) {
                        TagPo tagPo = new TagPo();
                        if (!TextUtils.isEmpty(tagVo.license))
                            tagPo.license = tagVo.license;
                        if (!TextUtils.isEmpty(tagVo.tagSN))
                            tagPo.tagSerialNumber = tagVo.tagSN;
                        if (!TextUtils.isEmpty(tagVo.tagBalance))
                            tagPo.tagBalance = Integer.parseInt(tagVo.tagBalance);
                        wallet.tags.add(tagPo);
                    }
                }
                
                MyWalletActivity.updateRemainSum(activity);
                break;
            default:
                break;
        }
    }

}
