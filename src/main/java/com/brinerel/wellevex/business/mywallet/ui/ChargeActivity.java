/*
 * Runs a wallet top-up for the int extra "chargeSum". Tapping the payment row marks its radio and
 * opens a confirm dialog whose button is handled by ChargeClickListener. The later steps are
 * static methods that other objects call with the activity: requestOrder shows the progress dialog
 * and fetches an order number on a worker thread, startPay builds the order string and runs the
 * pay task on another thread, handlePayResult reports to the server, and showResultPopup shows the
 * outcome. ChargeHandler and the static getters and setters carry the order number, selection and
 * dialogs between these steps.
 */
package com.brinerel.wellevex.business.mywallet.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.AlipayPayTask;
import wellevex.ApiUrls;
import wellevex.BackToWalletClickListener;
import wellevex.ChargeClickListener;
import wellevex.ChargeDismissListener;
import wellevex.ChargeHandler;
import wellevex.LogTag;
import wellevex.PayReportThread;
import wellevex.UuidFetchTask;

/**
 * 电子钱包充值：选择支付方式，申请订单号，通过支付宝支付，再向服务器上报支付结果。
 */
public class ChargeActivity extends Activity implements View.OnClickListener {

	/**
	 * Static, so every instance shares one tag; getLogger ignores its argument.
	 */
	private static final LogTag logger = new LogTag("ChargeActivity");

	private Context context;
	/** 充值金额(元) */
	private int chargeSum;
	/** 订单号 */
	private String orderNo;
	/** 选中的支付方式 */
	private int selectedId;
	private RadioButton zhifubaoRadio;
	/**
	 * Replaced by a new dialog each time the payment row is tapped; getPayDialog returns the
	 * latest one, or null before the first tap.
	 */
	private Dialog payDialog;
	/**
	 * One dialog is used by both requestOrder and handlePayResult, and dismissProgress closes it.
	 */
	private ProgressDialog progressDialog;
	private Handler handler = new ChargeHandler(this);

	public static Context getContext(ChargeActivity activity) {
		return activity.context;
	}

	public static LogTag getLogger(ChargeActivity activity) {
		return logger;
	}

	public static Handler getHandler(ChargeActivity activity) {
		return activity.handler;
	}

	public static Dialog getPayDialog(ChargeActivity activity) {
		return activity.payDialog;
	}

	public static int getSelectedId(ChargeActivity activity) {
		return activity.selectedId;
	}

	public static int getChargeSum(ChargeActivity activity) {
		return activity.chargeSum;
	}

	public static String getOrderNo(ChargeActivity activity) {
		return activity.orderNo;
	}

	public static void setOrderNo(ChargeActivity activity, String orderNo) {
		activity.orderNo = orderNo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the display on while the payment flow runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.charge);
		WelleVexApplication.addActivity(this);
		context = this;
		// A missing extra gives 0, which is then shown and charged as 0元.
		chargeSum = getIntent().getIntExtra("chargeSum", 0);

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.please_waite));
		((TextView) findViewById(R.id.txt_charge_sum)).setText(chargeSum + "元");
		findViewById(R.id.charge_llayout_back).setOnClickListener(this);
		findViewById(R.id.rlly_pay_by_zhifubao).setOnClickListener(this);
		zhifubaoRadio = (RadioButton) findViewById(R.id.radio_pay_by_zhifubao);
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.charge_llayout_back:
			finish();
			break;
		case R.id.rlly_pay_by_zhifubao:
			// The selection is set before the dialog opens, so it is in place when the confirm
			// button acts on the chosen method.
			updateRadios(this, v.getId());
			showPayDialog();
			break;
		default:
			break;
		}
	}

	/** 确认支付的对话框，确认后由ChargeClickListener按选中的支付方式申请订单 */
	private void showPayDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_charge_pay, null);
		((TextView) view.findViewById(R.id.txt_pay_info)).setText("支付宝支付 " + chargeSum + " 元");
		((Button) view.findViewById(R.id.btn_pay_confirm)).setOnClickListener(new ChargeClickListener(this));
		payDialog = new Dialog(context);
		payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		payDialog.setContentView(view);
		// Closing the dialog by any route goes through ChargeDismissListener.
		payDialog.setOnDismissListener(new ChargeDismissListener(this));
		payDialog.show();
	}

	/** 选中支付方式的id时标记该方式；其他值(订单失败23、对话框关闭27)清除选择 */
	public static void updateRadios(ChargeActivity activity, int id) {
		// Only the payment row's own id is kept; any other id, such as 23 or 27, stores 0 and
		// unchecks the radio.
		activity.selectedId = (id == R.id.rlly_pay_by_zhifubao) ? id : 0;
		activity.zhifubaoRadio.setChecked(activity.selectedId == R.id.rlly_pay_by_zhifubao);
	}

	/** 向服务器申请充值订单号 */
	public static void requestOrder(ChargeActivity activity) {
		activity.progressDialog.show();
		// The progress dialog is shown first, then the order number is fetched on a new thread.
		new Thread(new UuidFetchTask(activity)).start();
	}

	/** 以订单号调起支付宝支付，回调服务器的地址为支付后回调通知 */
	public static void startPay(ChargeActivity activity, String orderNo) {
		// The order is a set of quoted key="value" pairs joined by &; chargeSum goes in as a whole
		// number, so 50 gives total_fee="50".
		String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"电子钱包充值\"&body=\"电子钱包充值\""
				+ "&total_fee=\"" + activity.chargeSum + "\"&notify_url=\"" + ApiUrls.afterPayCallbackUrl + "\"";
		// Payment runs on its own thread with the assembled order string.
		new Thread(new AlipayPayTask(activity, orderInfo)).start();
	}

	/** 支付宝返回后，由服务器确认支付结果 */
	public static void handlePayResult(ChargeActivity activity, String resultMsg) {
		activity.progressDialog.show();
		// Shows the progress dialog again while PayReportThread reports the result.
		new PayReportThread(activity).start();
	}

	public static void dismissProgress(ChargeActivity activity) {
		activity.progressDialog.dismiss();
	}

	/** 9000 充值成功，8000 充值未完成 */
	public static void showResultPopup(ChargeActivity activity, int resultStatus) {
		View view = LayoutInflater.from(activity).inflate(R.layout.pay_result_dialog, null);
		// Only 9000 counts as paid; 8000 and every other status show the failure icon and text.
		boolean paid = resultStatus == 9000;
		((ImageView) view.findViewById(R.id.img_pay_result)).setImageResource(paid ? R.drawable.right_icon
				: R.drawable.fail_icon);
		((TextView) view.findViewById(R.id.txt_pay_result)).setText(paid ? "充值成功！" : "充值未完成，余额未变！");
		view.findViewById(R.id.button_goto_wallet).setOnClickListener(new BackToWalletClickListener(activity));
		Dialog resultDialog = new Dialog(activity);
		resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		resultDialog.setContentView(view);
		// Back cannot close this dialog, so the wallet button is the way out.
		resultDialog.setCancelable(false);
		resultDialog.show();
	}
}
