/*
 * Shows the fields of one wallet record passed in the launching Intent under "walletRecorder". It
 * joins the application's activity list on create and leaves it on destroy.
 */
package com.brinerel.wellevex.business.mywallet.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.ExchangeRecorderDetailBackListener;
import wellevex.WalletRecorderItemPo;

/**
 * 一条交易记录的详情：类型、金额、描述和时间。
 */
public class ExchangeRecorderDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exchange_recorder_detail);
		WelleVexApplication.addActivity(this);

		WalletRecorderItemPo record = (WalletRecorderItemPo) getIntent().getSerializableExtra("walletRecorder");
		String[] types = getResources().getStringArray(R.array.wallet_record_types);
		// The record type indexes the wallet_record_types string array, and a type outside the
		// array, such as -1 or the array length, shows an empty label. The money value is divided
		// by 100, so 1250 appears as 12.5元.
		int type = record.getRecordType();
		((TextView) findViewById(R.id.txt_record_type)).setText(type >= 0 && type < types.length ? types[type] : "");
		((TextView) findViewById(R.id.txt_record_money)).setText(record.getMoney() / 100.0 + "元");
		((TextView) findViewById(R.id.txt_record_description)).setText(record.getDescription());
		((TextView) findViewById(R.id.txt_record_time)).setText(record.getCreateTime());
		findViewById(R.id.exchange_detail_llayout_back).setOnClickListener(new ExchangeRecorderDetailBackListener(this));
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		super.onDestroy();
	}
}
