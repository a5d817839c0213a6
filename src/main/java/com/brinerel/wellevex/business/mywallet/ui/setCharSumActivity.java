/*
 * Lets the user pick or type a recharge amount and passes it on to ChargeActivity. All six
 * clickable views share one ChargeSumClickListener built with this activity. It reads the amount
 * field and preset amounts through the static accessors and can call confirmCharge. confirmCharge
 * parses the typed text and rejects values of zero or below. It then starts ChargeActivity with
 * the amount in the "chargeSum" extra and finishes this screen.
 */
package com.brinerel.wellevex.business.mywallet.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.ChargeSumClickListener;
import wellevex.ToastUtil;

public class setCharSumActivity extends Activity{
	
	private LinearLayout backLayout;
	private EditText sumEdit;
	private TextView quickSumText1;
	private TextView quickSumText2;
	private TextView quickSumText3;
	private TextView quickSumText4;
	private Button confirmButton;
	
	/**
	 * getPresetSums returns this array itself, so a caller that changes an element changes it here
	 * too.
	 */
	private int presetSums[] = {50, 100, 200, 300};
	private int chargeSum;
	private Context context;
	
	/**
	 * Returns the amount EditText.
	 */
	public static EditText getSumEdit(setCharSumActivity activity) {
		return activity.sumEdit;
	}
	
	public static int[] getPresetSums(setCharSumActivity activity) {
		return activity.presetSums;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_recharge_sum);
		WelleVexApplication.addActivity(setCharSumActivity.this);
		System.gc();
		
		context = setCharSumActivity.this;
		
		backLayout = (LinearLayout) findViewById(R.id.charge_sum_llayout_back);
		sumEdit = (EditText) findViewById(R.id.edt_recharge_sum);
		quickSumText1 = (TextView) findViewById(R.id.txt_recharge_sum1);
		quickSumText2 = (TextView) findViewById(R.id.txt_recharge_sum2);
		quickSumText3 = (TextView) findViewById(R.id.txt_recharge_sum3);
		quickSumText4 = (TextView) findViewById(R.id.txt_recharge_sum4);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		
		final ChargeSumClickListener listener = new ChargeSumClickListener(setCharSumActivity.this);
		
		backLayout.setOnClickListener(listener);
		quickSumText1.setOnClickListener(listener);
		quickSumText2.setOnClickListener(listener);
		quickSumText3.setOnClickListener(listener);
		quickSumText4.setOnClickListener(listener);
		confirmButton.setOnClickListener(listener);
		
		
	}
	
	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(setCharSumActivity.this);
		System.gc();
		super.onDestroy();
	}
	
	public static void confirmCharge(setCharSumActivity activity) {
		// Empty input does nothing: no toast appears and no screen opens.
		if(activity.sumEdit.getText() != null && !activity.sumEdit.getText().toString().equals("")) {
			// parseInt throws on text that is not an integer or lies outside the int range, such
			// as "abc" or "3000000000". "-5" parses to -5 and is caught by the check below.
			activity.chargeSum = Integer.parseInt(activity.sumEdit.getText().toString());
			// Zero and negative amounts show a toast and keep the user on this screen. For
			// example, "0" is rejected, while "50" continues.
			if(activity.chargeSum <= 0) {
				ToastUtil.show(activity.context, "请输入大于0的整数充值金额");
				return;
			}
			Intent intent = new Intent(activity.context, ChargeActivity.class);
			intent.putExtra("chargeSum", activity.chargeSum);
			activity.startActivity(intent);
			// Finishing here takes this screen off the back stack once the charge screen is open.
			activity.finish();
		}
	}
}
