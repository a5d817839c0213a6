/*
 * Shows the wallet balance and opens the recharge screen. loadWallet shows a progress dialog and
 * starts a MyWalletLoadThread built with this activity. The static accessors expose the context,
 * the wallet API object, the wallet data and the handler to that thread and to MyWalletHandler.
 * The static updateRemainSum and dismissProgressDialog methods let them refresh the screen.
 * Loading runs once in onCreate and again whenever an intent with action "update_wallet" reaches
 * an existing instance.
 */
package com.brinerel.wellevex.business.mywallet.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.my_wallet.MyWalletVo;

import wellevex.MyWalletHandler;
import wellevex.MyWalletLoadThread;
import wellevex.MyWalletPo;
import wellevex.WalletRecordLogic;

public class MyWalletActivity extends Activity implements OnClickListener{

	private LinearLayout backLayout;
	private TextView remainSumText;
	private Button rechargeButton;
	
	private Context context;
	private WalletRecordLogic walletApi;
	private MyWalletVo wallet;
	/**
	 * Allocated at construction, so updateRemainSum can read eleBalance even before any load
	 * result is stored.
	 */
	private MyWalletPo walletInfo = new MyWalletPo();
	private ProgressDialog progressDialog;
	
	/**
	 * Created during field initialisation, before onCreate runs, so context and walletApi are
	 * still null at that point.
	 */
	private Handler handler = new MyWalletHandler(MyWalletActivity.this);
	
	public static Context getContext(MyWalletActivity activity) {
		return activity.context;
	}
	
	public static WalletRecordLogic getWalletApi(MyWalletActivity activity) {
		return activity.walletApi;
	}
	
	/**
	 * Only stores the value; the screen changes only when updateRemainSum is called.
	 */
	public static void setWallet(MyWalletActivity activity, MyWalletVo wallet) {
		activity.wallet = wallet;
	}
	
	public static MyWalletVo getWallet(MyWalletActivity activity) {
		return activity.wallet;
	}
	
	public static MyWalletPo getWalletInfo(MyWalletActivity activity) {
		return activity.walletInfo;
	}
	
	public static Handler getHandler(MyWalletActivity activity) {
		return activity.handler;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.my_wallet);
		// Registered with the application's activity collection here and removed again in
		// onDestroy.
		WelleVexApplication.addActivity(MyWalletActivity.this);
		System.gc();
		
		context = MyWalletActivity.this;
		// Built after context is assigned, because it is given that context.
		walletApi = new WalletRecordLogic(context);
		
		backLayout = (LinearLayout) findViewById(R.id.wallet_llayout_back);
		backLayout.setOnClickListener(this);
        remainSumText = (TextView) findViewById(R.id.txt_my_remain_sum);
        rechargeButton = (Button) findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(this);
        
        loadWallet();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// The isEmpty check runs first, so a null action never reaches equals.
		if(!TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("update_wallet")) {
			loadWallet();
		}
	}
	
	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(MyWalletActivity.this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.wallet_llayout_back:
			finish();
			break;
		case R.id.btn_recharge:
			Intent intent = new Intent(context, setCharSumActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	private void loadWallet() {
		
		// One dialog instance is kept and reused on every reload.
		if(progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		progressDialog.setMessage(getString(R.string.please_waite));
        progressDialog.show();
		// Each call creates and starts a new thread.
		MyWalletLoadThread loadThread = new MyWalletLoadThread(MyWalletActivity.this);
		loadThread.start();
		
	}
	
	public static void updateRemainSum(MyWalletActivity activity) {
		// The stored balance is shown divided by 100. For example, 12345 becomes 123.45 and is
		// shown as "123.45", and 1000 is shown as "10.0".
		double walletRemainSum = activity.walletInfo.eleBalance / 100.0;
        activity.remainSumText.setText(Double.toString(walletRemainSum));
	}
	
	public static void dismissProgressDialog(MyWalletActivity activity) {
		// Null only if called before loadWallet has created the dialog.
		if(activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

}
