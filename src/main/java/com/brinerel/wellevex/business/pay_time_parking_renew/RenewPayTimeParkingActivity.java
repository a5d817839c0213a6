/*
 * Lets the user choose how long to extend a paid parking session, then requests a renewal order
 * and submits it. Hour and minute steppers keep hours at zero or above and minutes within 0–59,
 * carrying between the two and mirroring every change into the duration view. OK starts a fetch
 * thread once the duration is above zero. handleRenewResponse fills renewInfo from the reply and
 * from the parking record, then opens the order dialog at the bottom of the screen. submitRenew
 * starts the submit thread, and handleSubmitResponse shows a full-screen result dialog. Helper
 * classes read the duration, record, order and views through the static accessors.
 */
package com.brinerel.wellevex.business.pay_time_parking_renew;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.JsonModel;
import com.brinerel.wellevex.jsonvo.pay_time_parking_renew.RenewOrderVo;

import wellevex.EmptyHolder;
import wellevex.RenewOrderDialog;
import wellevex.RenewDismissListener;
import wellevex.RenewDurationView;
import wellevex.RenewOrderFetchThread;
import wellevex.RenewOrderPo;
import wellevex.RenewOrderSubmitThread;
import wellevex.RenewPayHandler;
import wellevex.RenewRecordPo;
import wellevex.ToastUtil;

/**
 * 续费主界面
 */
public class RenewPayTimeParkingActivity extends Activity implements View.OnClickListener {
	private int hours,minutes;
	private TextView hourText,minuteText;
	private ImageView hourDecreaseButton,hourAddButton,minuteDecreaseButton,minuteAddButton;
	private Button okButton;
	private Context context;
	private wellevex.EmptyHolder feeCalculator;
	private RenewRecordPo payTimeRecorder;
	private RenewOrderPo renewInfo;
	private RenewOrderDialog orderDialog;
	private RenewDurationView timeDisplay;
	private LinearLayout backLayout,stepTwoView;
	private ProgressDialog progressDialog;
	private Handler handler = new RenewPayHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WelleVexApplication.addActivity(this);
		System.gc();
		setContentView(R.layout.renew_parking_time);
		
		context = this;
		timeDisplay = new RenewDurationView(this, (byte) 0);
		feeCalculator = new EmptyHolder();
		renewInfo = new RenewOrderPo();
		
		//获取续费对象
		payTimeRecorder = (RenewRecordPo)this.getIntent().getExtras().getSerializable("payTimeRecorder");
		// finish() does not end onCreate, so the views are still wired; handleRenewResponse later
		// reads payTimeRecorder without a null check.
		if(payTimeRecorder ==null ){
			finish();
		}
		
		//初始化控件
		stepTwoView = (LinearLayout)findViewById(R.id.lly_step2_view);
		backLayout = (LinearLayout)findViewById(R.id.llayout_back);
		backLayout.setOnClickListener(this);
		
		hourText = (TextView)findViewById(R.id.txt_hour);
		minuteText = (TextView)findViewById(R.id.txt_minute);
		
		hourAddButton = (ImageView)findViewById(R.id.img_hour_add);
		hourAddButton.setOnClickListener(this);
		hourDecreaseButton = (ImageView)findViewById(R.id.img_hour_decrese);
		hourDecreaseButton.setOnClickListener(this);
		minuteAddButton = (ImageView)findViewById(R.id.img_minute_add);
		minuteAddButton.setOnClickListener(this);
		minuteDecreaseButton = (ImageView)findViewById(R.id.img_minute_decrese);
		minuteDecreaseButton.setOnClickListener(this);
		okButton = (Button)findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		
	}
	
	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llayout_back:
			finish();
			break;
		case R.id.img_hour_add:
			incrementHour();
			break;
		case R.id.img_hour_decrese:
			decrementHour();
			break;
		case R.id.img_minute_add:
			// Minutes wrap upward: 1h 59m becomes 2h 00m, with incrementHour updating the hour
			// display.
			if(minutes < 59){
				minutes += 1;
			}else if(minutes == 59){
				minutes = 0;
				incrementHour();
			}
			timeDisplay.setMinute(minutes);
			break;
		case R.id.img_minute_decrese:
			// Minutes borrow from hours: 2h 00m becomes 1h 59m, while 0h 00m stays unchanged, so
			// the duration never goes negative.
			if(minutes > 0){
				minutes -= 1;
			}else if(minutes == 0 && hours > 0){
				minutes = 59;
				decrementHour();
			}else if(minutes == 0 && hours <=0){
				hours = 0;
				minutes = 0;
			}
			timeDisplay.setMinute(minutes);
			break;
		case R.id.btn_ok:
			// Any duration of at least one minute is accepted; 0h 00m only shows a toast.
			if(hours > 0 || minutes > 0){
				showProgressDialog();
				// The spinner is shown before the request thread starts; dismissProgressDialog is
				// the matching static call that hides it.
				new RenewOrderFetchThread(this).start();
			}else {
				ToastUtil.showToast(context, "请设置正确的停车时长");
			}
		}
	}

	
	//Handler处理续费请求
	public static void handleRenewResponse(RenewPayTimeParkingActivity activity,Message data) {
		// A reply counts as successful only when its ret equals 0; any other value shows the
		// reply's msg instead.
		final int SUCCESS = 0;
		if(data == null){
			ToastUtil.showToast(activity.context, "续费失败!");
		}else {
			RenewOrderVo vo = (RenewOrderVo)data.obj;
			// vo is dereferenced here, so a message whose obj is null throws before the null
			// check below.
			if(vo.ret == SUCCESS){
				if(activity.renewInfo == null){
					activity.renewInfo = new RenewOrderPo();
				}
				//解析续费订单的起止时间和费用
				boolean filled;
				// Empty start or end times become null and an empty fee becomes 0; otherwise a fee
				// such as "150" parses to 150, and non-numeric text throws NumberFormatException.
				if(vo != null && activity.renewInfo != null){
					activity.renewInfo.startTime = TextUtils.isEmpty(vo.startTime) ? null : vo.startTime;
					activity.renewInfo.endTime = TextUtils.isEmpty(vo.endTime) ? null : vo.endTime;
					activity.renewInfo.fee = TextUtils.isEmpty(vo.fee) ? 0 : Integer.parseInt(vo.fee);
					filled = true;
				}else {
					filled = false;
				}
				if(filled){
					//封装renewInfo
					activity.renewInfo.berth = activity.payTimeRecorder.getBerthNo();
					activity.renewInfo.license = activity.payTimeRecorder.getLicense();
					activity.renewInfo.parkingId = activity.payTimeRecorder.getParkingId();
					activity.renewInfo.parkingName = activity.payTimeRecorder.getParkingName();
					
					activity.orderDialog = new RenewOrderDialog(activity, activity.context);
					DisplayMetrics dm = new DisplayMetrics(); 
					activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
					int screenWidth  = dm.widthPixels;  //宽度
                    int  screenHeight  = dm.heightPixels;  //高度
                                            
                    
                    // The order dialog is stretched to the full screen width and anchored to the
                    // bottom edge; its height keeps the dialog's default.
                    WindowManager.LayoutParams params = activity.orderDialog.getWindow().getAttributes(); 
                    params.width = screenWidth; 

                    Window window = activity.orderDialog.getWindow(); 
                    //将显示的位置置为底部  
                    window.setGravity(Gravity.BOTTOM);
                    window.setAttributes(params);
                    // Touches outside the dialog do not close it, so the user must act through the
                    // dialog's own controls.
                    activity.orderDialog.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
					activity.orderDialog.show();
					//弹出的对话框初始化控件
					activity.orderDialog.initViews();
				}
			}else {
				ToastUtil.showToast(activity.context, vo.msg);
			}
		}
	} 

	//+1小时
	private void incrementHour(){
		hours+= 1;
		timeDisplay.setHour(hours);
	}
	
	//-1小时
	private void decrementHour() {
		// Clamps at zero, so a minute borrow at 0 hours never makes hours negative.
		if(hours > 0){
			hours -= 1;
		}else {
			hours = 0;
		}
		timeDisplay.setHour(hours);
	}
	
	//显示对话框
	private void showProgressDialog() {
		// A single ProgressDialog is reused across requests, and its style and message are
		// reapplied on each call.
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的样式
		progressDialog.setIndeterminate(false);// 设置进度条是否为不明确
		progressDialog.setMessage(this.getString(R.string.please_waite));// 设置对话框message.
		progressDialog.show();
	}
	
	public static void dismissProgressDialog(RenewPayTimeParkingActivity activity){
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
	
	/**
	 * All order fields travel as strings, including the fee and the password, to the submit thread
	 * started after the spinner appears.
	 */
	public static void submitRenew(RenewPayTimeParkingActivity activity,String parkingId,String berth,String carNo,String startTime,String endTime,String fee,String password){
		activity.showProgressDialog();
		new RenewOrderSubmitThread(activity,parkingId, berth, carNo,startTime, endTime, fee, password).start();
	}
	
	public static void handleSubmitResponse(RenewPayTimeParkingActivity activity,Message data){
		final int SUCCESS = 0;
		if(data == null){
			ToastUtil.showToast(activity.context, "提交续费请求出错");
		}else{
			// As in handleRenewResponse, a Message whose obj is null throws on the ret check.
			JsonModel vo = (JsonModel)data.obj;
			if(vo.ret == SUCCESS){
				// 20006 selects the success icon and text in showResultDialog; 20007 selects the
				// failure icon and text, after a toast with the server's msg.
				activity.showResultDialog(20006);
			}else {
				ToastUtil.showToast(activity.context,vo.msg);
				activity.showResultDialog(20007);
			}
		}
	}
	
	private void showResultDialog(int statusCode){
		LayoutInflater inflater = LayoutInflater.from(context);
		View resultView = inflater.inflate(R.layout.pay_result_dialog, null);
		ImageView imgPayStatus = (ImageView)resultView.findViewById(R.id.img_pay_result);
		TextView txtHandleStatus = (TextView)resultView.findViewById(R.id.txt_pay_result);
		Button gotoUseWallet = (Button)resultView.findViewById(R.id.button_goto_wallet);
		final Dialog resultDialog = new Dialog(context);
		// Codes other than 20006 and 20007 leave the image and text as the layout defines them.
		switch (statusCode) {
			case 20006:
				imgPayStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.right_icon));
				txtHandleStatus.setText("续费申请成功！");
				break;
	
			case 20007:
				imgPayStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.fail_icon));
				txtHandleStatus.setText("续费申请失败！");
				break;
		}
		resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		resultDialog.setContentView(resultView);
		// The result dialog is sized to the full screen width and height through its window
		// attributes.
		WindowManager m = getWindowManager();
		int width = m.getDefaultDisplay().getWidth();  //为获取屏幕宽、高
        int height = m.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams p = resultDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = width;    //宽度设置为屏幕
        p.height = height;    //高度设置为屏幕
        resultDialog.getWindow().setAttributes(p);     //设置生效
		resultDialog.show();
		// The button's listener receives this activity and the dialog, and it is attached after
		// show().
		gotoUseWallet.setOnClickListener(new RenewDismissListener(this,resultDialog));
	}
	
	//getter methods
	public static Context getContext(RenewPayTimeParkingActivity activity){
		return activity.context;
	}
	
	public static RenewRecordPo getPayTimeRecorder(RenewPayTimeParkingActivity activity){
		return activity.payTimeRecorder;
	}
	
	public static TextView getHourText(RenewPayTimeParkingActivity activity){
		return activity.hourText;
	}
	
	public static TextView getMinuteText(RenewPayTimeParkingActivity activity){
		return activity.minuteText;
	}
	
	public static EmptyHolder getFeeCalculator (RenewPayTimeParkingActivity activity){
		return activity.feeCalculator;
	}
	
	public static RenewOrderPo getRenewInfo(RenewPayTimeParkingActivity activity){
		return activity.renewInfo;
	}
	
	public static Handler getHandler(RenewPayTimeParkingActivity activity){
		return activity.handler;
	}
	
	public static int getHours(RenewPayTimeParkingActivity activity){
		return activity.hours;
	}
	
	public static int getMinutes(RenewPayTimeParkingActivity activity){
		return activity.minutes;
	}
}
