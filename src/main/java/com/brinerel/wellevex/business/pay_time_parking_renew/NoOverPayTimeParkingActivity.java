/*
 * Shows the remaining paid parking time as hours, minutes and seconds, and runs a countdown
 * service seeded with that time. The record passed in the "payTimeRecorder" extra supplies the
 * starting seconds, and onCreate starts and then binds the service, while onDestroy unbinds and
 * stops it. The handler, service connection, bound service and remainTime are kept in fields that
 * helper classes reach through the static getters and setters, and refreshTimeText redraws the
 * three fields from remainTime. The buttons lead to the renewal screen, carrying the record with
 * its updated rest time, or to the wallet top-up screen.
 */
package com.brinerel.wellevex.business.pay_time_parking_renew;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.mywallet.ui.setCharSumActivity;

import wellevex.NoOverPayHandler;
import wellevex.RenewRecordPo;
import wellevex.RenewServiceConnection;

/**
 * 按时付停车可续费
 */
public class NoOverPayTimeParkingActivity extends Activity implements View.OnClickListener{
	private RenewRecordPo payTimeRecorder;
	private LinearLayout backLayout;
	private TextView hourText,minuteText,secondText;
	private Button renewFeeButton,chargeButton;
	private int remainTime;
	private CountdownService countdownService;
	private Intent serviceIntent;
	private Handler handler = new NoOverPayHandler(this);
	private ServiceConnection serviceConnection = new RenewServiceConnection(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WelleVexApplication.addActivity(this);
		System.gc();
		
		setContentView(R.layout.parking_remain_time);
		
		// If the extras bundle is absent, getExtras() returns null and this line throws; a null
		// record only schedules finish(), so onCreate still runs on with remainTime 0.
		payTimeRecorder = (RenewRecordPo)this.getIntent().getExtras().getSerializable("payTimeRecorder");
		if(payTimeRecorder != null){
			remainTime = payTimeRecorder.getRestTime();
		}else{
			finish();
		}
		hourText = (TextView)findViewById(R.id.txt_hour);
		// Seconds are split as, for example, 3725 gives 3725/60/60 = 1 hour, (3725%3600)/60 = 2
		// minutes and 125%60 = 5 seconds; hours are not capped at 23.
		hourText.setText(Integer.toString(remainTime / 60 / 60 ));
		
		minuteText = (TextView)findViewById(R.id.txt_minute);
		minuteText.setText(Integer.toString((remainTime % 3600) / 60));
		
		secondText = (TextView)findViewById(R.id.txt_second);
		secondText.setText(Integer.toString((remainTime % 3600) % 60));
		
		backLayout = (LinearLayout)findViewById(R.id.llayout_back);
		backLayout.setOnClickListener(this);
		
		renewFeeButton = (Button)findViewById(R.id.btn_renew_fee);
		renewFeeButton.setOnClickListener(this);
		
		chargeButton = (Button)findViewById(R.id.btn_charge);
		chargeButton.setOnClickListener(this);
		
		serviceIntent = new Intent();
		serviceIntent.setClass(this, CountdownService.class);
		// CountdownService reads this same "remainTime" key and starts no countdown thread when it
		// is 0.
		serviceIntent.putExtra("remainTime", remainTime);
		// Starting before binding keeps the service alive on its own, so stopService in onDestroy
		// is still needed after unbinding.
		startService(serviceIntent);
		bindService(serviceIntent, serviceConnection, Service.BIND_AUTO_CREATE);
	}
	
	@Override
	protected void onDestroy() {
		// serviceConnection is cleared once the countdown has ended and unbound the service.
		if(serviceConnection != null){
			unbindService(serviceConnection);
		}
		// Runs even when the connection was already cleared, so the started service ends with this
		// screen.
		stopService(serviceIntent);
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Uses the same split as onCreate; it touches views, so it must run on the main thread.
	 */
	public static void refreshTimeText(NoOverPayTimeParkingActivity activity){
		activity.hourText.setText(Integer.toString(activity.remainTime / 60 / 60 ));
		activity.minuteText.setText(Integer.toString((activity.remainTime % 3600) / 60));
		activity.secondText.setText(Integer.toString((activity.remainTime % 3600) % 60));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.llayout_back:
			finish();
			break;
		case R.id.btn_renew_fee:
			if(payTimeRecorder != null){
				// Writes the counted-down remainTime back into the record, so the renewal screen
				// receives the current rest time rather than the value from launch.
				payTimeRecorder.setRestTime(remainTime);
				Intent intent = new Intent(NoOverPayTimeParkingActivity.this,RenewPayTimeParkingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("payTimeRecorder", payTimeRecorder);
				intent.putExtras(bundle);
				startActivity(intent);
				// Finishing here also runs onDestroy, which unbinds and stops the countdown
				// service.
				finish();
			}
			break;
		case R.id.btn_charge:
			startActivity(new Intent(NoOverPayTimeParkingActivity.this,setCharSumActivity.class));
			break;
		default:
			break;
		}
	}
	
	//getters methods
	public static ServiceConnection getServiceConnection(NoOverPayTimeParkingActivity activity){
		return activity.serviceConnection;
	}
	
	public static Handler getHandler(NoOverPayTimeParkingActivity activity){
		return activity.handler;
	}
	
	public static CountdownService getCountdownService(NoOverPayTimeParkingActivity activity){
		return activity.countdownService;
	}
	
	public static int getRemainTime(NoOverPayTimeParkingActivity activity){
		return activity.remainTime;
	}
	
	public static Intent getServiceIntent(NoOverPayTimeParkingActivity activity){
		return activity.serviceIntent;
	}
	
	//setters methods
	public static void setCountdownService(NoOverPayTimeParkingActivity activity,CountdownService countdownService){
		activity.countdownService = countdownService;
	}
	
	public static void setServiceConnection(NoOverPayTimeParkingActivity activity,ServiceConnection serviceConnection){
		// A null connection stored here makes onDestroy skip unbindService.
		activity.serviceConnection = serviceConnection;
	}
	
	public static void setRemainTime(NoOverPayTimeParkingActivity activity,int remainTime){
		activity.remainTime = remainTime;
	}
	
}
