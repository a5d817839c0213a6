/*
 * Loads the user's unfinished timed-parking records and lists them, or offers the timed-parking
 * dialog when none exist. onCreate first checks the logged-in user's wallet status. A status other
 * than "1" shows a prompt to open the wallet instead of loading; otherwise ServiceDataThread
 * fetches the records and the handler's result reaches handleResult. Static accessors let the
 * helper classes reach the context, dialog, handler and user.
 */
package com.brinerel.wellevex.business.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.business.pay_time_parking_renew.NoOverPayTimeParkingActivity;
import com.brinerel.wellevex.jsonvo.pay_time_parking_renew.SupportRenewRecordItemVo;
import com.brinerel.wellevex.jsonvo.pay_time_parking_renew.SupportRenewRecordVo;

import java.util.ArrayList;

import wellevex.DelayedDismissThread;
import wellevex.FinishDialogListener;
import wellevex.OpenAccountDialogListener;
import wellevex.ParkSearchClickListener;
import wellevex.RenewRecordPo;
import wellevex.ServiceDataThread;
import wellevex.ServiceMessageHandler;
import wellevex.ServicePayClickListener;
import wellevex.ToastUtil;
import wellevex.UserEntity;

/**
 * 服务：未结束的按时停车记录、按停车场名查找、按时停车
 */
public class ServiceActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Context context;
	/**
	 * Starts null and is only set through setUser; this class never reads it directly.
	 */
	private UserEntity user;
	/**
	 * Created at construction, so it exists before the data thread needs it.
	 */
	private Handler handler = new ServiceMessageHandler(this);

	/** 进入按时停车的对话框 */
	private Dialog dialog;
	private ProgressBar progressBar;
	private ListView recordList;
	/** 未结束的按时停车记录 */
	private ArrayList<RenewRecordPo> records = new ArrayList<RenewRecordPo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WelleVexApplication.addActivity(this);
		setContentView(R.layout.service);
		context = this;

		progressBar = (ProgressBar) findViewById(R.id.service_progress);
		recordList = (ListView) findViewById(R.id.service_record_list);
		recordList.setOnItemClickListener(this);
		findViewById(R.id.btn_park_search).setOnClickListener(this);
		findViewById(R.id.btn_pay_time).setOnClickListener(new ServicePayClickListener(this));

		// The dialog is built once here and reused by handleResult and getDialog. Its own pay
		// button gets the same listener type as the main one.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.service_pay_dialog);
		dialog.findViewById(R.id.btn_pay_time).setOnClickListener(new ServicePayClickListener(this));

		// 按时停车从电子钱包付费，须先开通电子钱包
		if (WelleVexApplication.getLoginUser() != null
				&& !"1".equals(WelleVexApplication.getLoginUser().accountStatus)) {
			// The progress bar is hidden here because no data request is made in this branch. With
			// no logged-in user this branch is skipped and the records still load.
			hideLoading(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("您还没开通电子钱包");
			builder.setMessage("按时停车从电子钱包付费，是否现在开通电子钱包？");
			builder.setPositiveButton("立即开通", new OpenAccountDialogListener(this));
			builder.setNegativeButton("以后再说", new FinishDialogListener(this));
			builder.create().show();
		} else {
			new ServiceDataThread(this).start();
		}
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// 按停车场名查找
		View layout = LayoutInflater.from(this).inflate(R.layout.service_search_dialog, null);
		// A new search dialog is built on each tap. The search listener receives its name field
		// and the dialog itself.
		Dialog searchDialog = new Dialog(this);
		searchDialog.setTitle("按停车场名查找");
		searchDialog.setContentView(layout);
		Button searchButton = (Button) layout.findViewById(R.id.btn_search);
		searchButton.setOnClickListener(new ParkSearchClickListener(this,
				(EditText) layout.findViewById(R.id.edt_park_name), searchDialog));
		searchDialog.show();
	}

	/** 打开一条记录的剩余时间 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, NoOverPayTimeParkingActivity.class);
		Bundle bundle = new Bundle();
		// The position indexes records directly. This works because handleResult adds each record
		// and its row in the same order.
		bundle.putSerializable("payTimeRecorder", records.get(position));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public static Context getContext(ServiceActivity activity) {
		return activity.context;
	}

	public static Dialog getDialog(ServiceActivity activity) {
		return activity.dialog;
	}

	public static Handler getHandler(ServiceActivity activity) {
		return activity.handler;
	}

	public static UserEntity getUser(ServiceActivity activity) {
		return activity.user;
	}

	public static void setUser(ServiceActivity activity, UserEntity user) {
		activity.user = user;
	}

	public static void hideLoading(ServiceActivity activity) {
		activity.progressBar.setVisibility(View.GONE);
	}

	public static void openActivity(ServiceActivity activity, Class target) {
		activity.startActivity(new Intent(activity, target));
	}

	/**
	 * 显示未结束的按时停车记录；没有记录时提示并在5秒后进入按时停车
	 */
	public static void handleResult(ServiceActivity activity, Message msg) {
		SupportRenewRecordVo vo = (SupportRenewRecordVo) msg.obj;
		// A nonzero ret only shows the server message, and the current list stays as it was.
		if (vo.ret != 0) {
			ToastUtil.show(activity, vo.msg);
		} else if (vo.records == null) {
			activity.dialog.show();
			new DelayedDismissThread(activity).start();
		} else {
			ArrayList<String> rows = new ArrayList<String>();
			// Clearing first keeps records the same length as the new rows, so entries from an
			// earlier response cannot shift the positions.
			activity.records.clear();
			for (SupportRenewRecordItemVo item : vo.records) {
				RenewRecordPo record = new RenewRecordPo();
				record.setId(item.id);
				record.setParkingId(item.parkingId);
				record.setParkingName(item.parkingName);
				record.setBerthNo(item.berthNo);
				record.setLicense(item.license);
				record.setApplyTime(item.applyTime);
				record.setStartTime(item.startTime);
				record.setEndTime(item.endTime);
				record.setFee(item.fee);
				record.setRestTime(item.restTime);
				activity.records.add(record);
				// Joins the row parts with single spaces. For name P, berth 12, licence L and end
				// time T the row reads "P 12号泊位 L 至T".
				rows.add(item.parkingName + " " + item.berthNo + "号泊位 " + item.license + " 至" + item.endTime);
			}
			activity.recordList.setAdapter(new ArrayAdapter<String>(activity,
					android.R.layout.simple_list_item_1, rows));
		}
	}
}
