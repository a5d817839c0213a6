/*
 * Background thread that queries the wallet account API with the common parameters and hands the
 * result to MyWalletHandler. A null reply sends code 10; otherwise the reply is stored on the
 * activity and code 11 is sent.
 */
package wellevex;

import com.brinerel.wellevex.business.mywallet.ui.MyWalletActivity;
import com.brinerel.wellevex.jsonvo.my_wallet.MyWalletVo;

import java.util.Map;

public final class MyWalletLoadThread extends Thread {
    final MyWalletActivity activity;
    
    public MyWalletLoadThread(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MyWalletActivity.getWalletApi(activity);
        
        Map queryparams = CommonParams.buildCommonParams();
        
        MyWalletVo walletvo = (MyWalletVo)HttpJsonManager.getObject(ApiUrls.queryAccountUrl, queryparams, 1, MyWalletVo.class);
        if (walletvo == null){
        	MyWalletActivity.getHandler(activity).sendEmptyMessage(10);
        } 
        else{
	        // The wallet is stored before code 11 is sent, because the handler reads it back from
	        // the activity when it handles that code.
	        MyWalletActivity.setWallet(activity, walletvo);
	        MyWalletActivity.getHandler(activity).sendEmptyMessage(11);
        }
    }
}
