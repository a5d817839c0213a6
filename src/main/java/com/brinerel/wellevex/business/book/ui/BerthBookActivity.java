/*
 * Runs a three-step parking-space booking screen. In step 1 the user picks a car license and an
 * expected arrival time. Step 2 shows the fee the server returns. Step 3 collects a pay mode, an
 * SMS code and, for pay mode "1", a payment password, then submits. Network work runs on helper
 * threads that are handed this activity; they reach its private state through the public static
 * getters and setters. The static handleFeeResult, showLimitTime and handleBookResult methods let
 * outside code apply results back to the screen. The step field and showStep keep the visible
 * layout in line with the next button, and back navigation steps down one page at a time.
 */
package com.brinerel.wellevex.business.book.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.book.BookVo;
import com.brinerel.wellevex.jsonvo.book.FeeVo;

import wellevex.ItemClickCallback;
import wellevex.ActionSheetPopup;
import wellevex.ToastUtil;
import wellevex.LogTag;
import wellevex.Md5Hasher;
import wellevex.BerthBookLogic;
import wellevex.BerthBookHandler;
import wellevex.DateTimeSetListener;
import wellevex.FeeFetchThread;
import wellevex.BookSubmitThread;
import wellevex.BerthBookCountdownThread;
import wellevex.BookSmsCodeThread;
import wellevex.TimeLimitThread;
import wellevex.OpenAccountClickListener;
import wellevex.DismissFinishClickListener;
import wellevex.SmsCodeReceiver;
import wellevex.BookFeeRequest;
import wellevex.BookRequest;
import wellevex.ParkInfo;
import wellevex.CarInfo;
import wellevex.ValidateCodeLogic;
import wellevex.VoicePrompt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 预定停车-页面
 */
public class BerthBookActivity extends Activity implements
		View.OnClickListener, ItemClickCallback {


	/** Logger */

	private static final LogTag logger = new LogTag("BerthBookActivity");

	

	/** 停车场信息 */
	private ParkInfo parkInfo;

	/** 停车场管理类 */
	private BerthBookLogic parkManager;

	/** 车位预定费用(第二步)返回信息JSON包 */
	private FeeVo feeVo;
	/** 车位预定(第三步)返回信息JSON包 */
	private BookVo bookVo;

	

	/** 此停车场开放的支付方式 */
	private String[] payModes = {"0"};

	/** 支付标签值 */
	private String[] payModeLabels;

	/** 车主选择的预计到达时间 */
	private String arriveTime;


	/** 验证码处理类 */
	private ValidateCodeLogic validateCodeLogic;

	

	/** 获取短信验证码按钮的倒计时秒数 */
	private int countdownSeconds = 60;


	//// ------ 时限控制
	/** 预定时限(分钟) */
	private int limitMinutes;

	/** 预定时限的小时部分,例如1小时20分钟中的1小时 */
	private int limitHours;

	/** 预定时限的余数部分,例如1小时20分钟中的20分钟为余数部分 */
	private int limitRemainMinutes;

	/** 短信验证码接收器 */
	private SmsCodeReceiver smsReceiver;

	// 返回
	private LinearLayout backLayout;

	// 第一步布局
	private TextView step1Text;
	private TextView step2Text;
	private TextView step3Text;
	private ImageView step1Arrow;
	private ImageView step2Arrow;
	private LinearLayout step1Layout;
	private LinearLayout licenseLayout;
	private LinearLayout arriveTimeLayout;
	private TextView licenseText;
	private TextView arriveTimeText;
	private TextView limitTimeText;

	// 第二步布局
	private LinearLayout step2Layout;
	private TextView license2Text;
	private TextView arriveTime2Text;
	private TextView feeText;
	private TextView feeDescText;

	// 第三步布局
	private LinearLayout step3Layout;
	private LinearLayout payModeLayout;
	private TextView payModeText;
	private EditText smsCodeEdit;
	private EditText passwordEdit;
	private Button obtainCodeButton;

	/**
	 * A single button advances all three steps; onClick branches on the step field to decide
	 * whether it validates step 1, moves from step 2 to step 3, or submits.
	 */
	private Button nextButton;
	
	// context
	private Context context;

	// 进度对话框
	private ProgressDialog progressDialog;

	// 当前步骤
	private int step = 1;

	// 费用请求/预定请求
	private BookFeeRequest feeRequest = new BookFeeRequest();
	/**
	 * The submit request is filled only at step 3, after validation passes. The fee request is
	 * filled in two places: the license in onChoiceSelected, and the version and park id when next
	 * is pressed on step 1.
	 */
	private BookRequest submitRequest = new BookRequest();

	// 选择项事件
	private ItemClickCallback itemSelectListener = this;


	/**
	 * Server code of the chosen pay mode, copied from payModes at the picked position. When it
	 * equals "1", step 3 requires a password and sends its hash.
	 */
	private String payMode = "0";

	/** 当前账号的车列表 */
	private ArrayList cars;
	
	// 车牌号码列表
	private String[] licenses;

	// 界面消息处理
	public Handler handler = new BerthBookHandler(this);
	
	/**
	 * Builds the screen. The launching intent must carry a serializable "parkInfo" extra: with no
	 * extras at all, getExtras() returns null and the chained call throws, and a null parkInfo
	 * throws at the toString() log below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws, so this order
		// cannot be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 将当前Activity放入自定义管理集合，后期方便推出
		WelleVexApplication.addActivity(this);

		// 强制内存回收
		System.gc();
		// 加载页面视图
		this.setContentView(R.layout.berth_book);

		// 获得context
		this.context = this;

		// 获得传入的停车场信息
		parkInfo = (ParkInfo) this.getIntent().getExtras().getSerializable("parkInfo");

		// 获得停车场information
		parkManager = new BerthBookLogic();

		// 验证码处理类
		validateCodeLogic = new ValidateCodeLogic();

		// When no user is logged in, cars stays null, so licenses also stays null and a tap on the
		// license row only shows a toast.
		if (WelleVexApplication.getLoginUser() != null) {
			// 当前账号的车列表
			cars = WelleVexApplication.getLoginUser().cars;// 车辆列表
		}
		logger.debug("cars:" + cars);
		
		if (cars != null && cars.size() != 0) {
			
			// Copies each car's license into an array in list order, so position pos in the
			// license action sheet maps straight back to licenses[pos] in onChoiceSelected. Every
			// list element must be a CarInfo, or the cast throws ClassCastException.
			ArrayList<String> licensesList = new ArrayList<String>();
			for (Object temp : cars) {

				CarInfo carInfo = (CarInfo) temp;
				licensesList.add(carInfo.license);
			}
			// 车牌号码列表
			licenses = new String[licensesList.size()];
			licensesList.toArray(licenses);

			logger.debug("licenses:" + licenses);
		}

		logger.debug(parkInfo.toString());

		// 加载进度对话框
		progressDialog = new ProgressDialog(this);

		// 第一步-找到基本布局
		step1Text = (TextView) findViewById(R.id.textview_step1);
		step2Text = (TextView) findViewById(R.id.textview_step2);
		step3Text = (TextView) findViewById(R.id.textview_step3);
		step1Arrow = (ImageView) findViewById(R.id.imageview_step1);
		step2Arrow = (ImageView) findViewById(R.id.imageview_step2);
		step1Layout = (LinearLayout) findViewById(R.id.lly_step1);

		// Only the license row, arrival-time row, pay-mode row, obtain-code button, next button
		// and back layout register this activity as click listener, and onClick switches on
		// exactly those ids.
		licenseLayout = (LinearLayout) findViewById(R.id.lly_license);
		// 加载类型列表点击监听器
		licenseLayout.setOnClickListener(this);
		arriveTimeLayout = (LinearLayout) findViewById(R.id.lly_arrive_time);
		// 加载类型列表点击监听器
		arriveTimeLayout.setOnClickListener(this);

		licenseText = (TextView) findViewById(R.id.tv_license1);
		arriveTimeText = (TextView) findViewById(R.id.tv_arrive_time1);
		limitTimeText = (TextView) findViewById(R.id.txt_book_limit_time);

		// 第二步布局
		step2Layout = (LinearLayout) findViewById(R.id.lly_step2);
		license2Text = (TextView) findViewById(R.id.tv_license2);
		arriveTime2Text = (TextView) findViewById(R.id.tv_arrive_time2);
		feeText = (TextView) findViewById(R.id.tv_fee);
		feeDescText = (TextView) findViewById(R.id.tv_fee_dec);

		// 第三步布局
		step3Layout = (LinearLayout) findViewById(R.id.lly_step3);
		payModeLayout = (LinearLayout) findViewById(R.id.lly_paymode);
		// 加载类型列表点击监听器
		payModeLayout.setOnClickListener(this);
		payModeText = (TextView) findViewById(R.id.tv_paymode);
		passwordEdit = (EditText) findViewById(R.id.et_pay_password);
		smsCodeEdit = (EditText) findViewById(R.id.et_sms_code);
		obtainCodeButton = (Button) findViewById(R.id.button_obtain_code);
		// 加载按钮点击监听器
		obtainCodeButton.setOnClickListener(this);

		nextButton = (Button) findViewById(R.id.button_next);
		// 加载按钮点击监听器
		nextButton.setOnClickListener(this);
		// 加载返回键,返回上一页面点击监听器
		backLayout = (LinearLayout) findViewById(R.id.book_llayout_back);
		// This must stay after every findViewById call, because the following showStep(1) styles
		// the step views and starts the time-limit fetch.
		backLayout.setOnClickListener(this);
		
		// 显示第一步布局
		this.showStep(1);
	}


	/** 
	 * 拦截返回键,回到上一步
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here rather than passed on: it goes back one step, and only on
		// step 1 does goBack finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * activity将要销毁
	 */
	@Override
	protected void onDestroy() {

		logger.debug("This close is " + this.getLocalClassName() + "Activity");

		// 对于订阅广播事件，当接受短信完成时，需要关闭此广播事件
		if (smsReceiver != null) {
			// The receiver is created and registered only on the first obtain-code tap, so it is
			// unregistered only when it exists; unregistering a receiver that was never registered
			// makes Android throw IllegalArgumentException.
			unregisterReceiver(smsReceiver);
		}

		// 将Activity从推出管理集合中移除
		WelleVexApplication.removeActivity(this);

		// 强制内存回收
		System.gc();

		// 最后调用它的父类的onDestory
		super.onDestroy();
	}

	/**
	 * 重载-UI界面点击监听事件回调处理方法
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.book_llayout_back:
			// 返回上一页面
			goBack();
			break;

		case R.id.lly_license:

			// licenses is null when there is no logged-in user or the car list is empty; in both
			// cases a toast is shown instead of the picker.
			if (licenses != null) {

				// 如果没有添加车辆
				if (licenses.length == 0) {
					ToastUtil.show(this, "\u672a\u83b7\u53d6\u5230\u60a8\u7684\u8f66\u8f86\u4fe1\u606f");
					return;
				}

				// The action sheet reports the picked index to onChoiceSelected along with this
				// row's view, and that view's id routes the pick to the license branch.
				ActionSheetPopup actionSheetView = new ActionSheetPopup(context, view, context.getString(R.string.select_license), licenses);
				actionSheetView.setItemClickCallback(itemSelectListener);
				actionSheetView.show();
			} else {
				ToastUtil.show(this, "\u672a\u83b7\u53d6\u5230\u60a8\u7684\u8f66\u8f86\u4fe1\u606f");
			}

			break;

		case R.id.lly_arrive_time:

			/**
			 * 车位预定-选取预计到达时间 .
			 */

			AlertDialog.Builder dateTimeDialogBuilder = new AlertDialog.Builder(this);

			LayoutInflater factory = LayoutInflater.from(this);
			// The dialog opens preset to the current date and time. Calendar.MONTH is zero-based,
			// which matches DatePicker's month argument. On confirm, DateTimeSetListener receives
			// both pickers. Whatever text ends up in arriveTimeText is later parsed by millisUntil
			// with ":00" appended, so it must be in yyyy-MM-dd HH:mm form for a submission to
			// pass.
			final View dateTimeLayout = factory.inflate(R.layout.date_time_dialog, null);
			final DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.date_picker);
			final TimePicker timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.time_picker);
			// 将布局设置给Dialog
			dateTimeDialogBuilder.setView(dateTimeLayout);

			// 获得当前时间
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());

			// 初始化当前日期,需要用到日历类Calendar
			// 为了使用Calendar,要先获得它的一个实例,再单独设置Calendar中的年,月,日,周几等信息
			datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);

			// A 24-hour picker matches the HH (0-23) hour field that millisUntil parses.
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

			dateTimeDialogBuilder.setTitle("\u9009\u53d6\u9884\u8ba1\u5230\u8fbe\u65f6\u95f4");
			dateTimeDialogBuilder.setPositiveButton("\u786e  \u5b9a", new DateTimeSetListener(this, datePicker, timePicker));
			dateTimeDialogBuilder.create().show();

			break;

		case R.id.lly_paymode:

			// payModeLabels stays null until a fee result with ret 0 builds it, so tapping the
			// pay-mode row does nothing before step 2 has been reached.
			if (payModeLabels != null) {
				ActionSheetPopup actionSheetView = new ActionSheetPopup(context, view, context.getString(R.string.select_pay_mode), payModeLabels);
				actionSheetView.setItemClickCallback(itemSelectListener);
				actionSheetView.show();
			}

			break;

		case R.id.button_obtain_code: {

			// Requires a logged-in user; if getLoginUser() returns null, this line throws
			// NullPointerException.
			String userId = String.valueOf(WelleVexApplication.getLoginUser().id);

			// 对于订阅广播事件：一般写在注册放方法内post时开始订阅，destroy时候取消订阅
			if (smsReceiver == null) {
				// Only one receiver is created per activity and it is reused on later taps, so
				// repeated taps do not stack registrations.
				smsReceiver = new SmsCodeReceiver(this, (byte) 0);
				IntentFilter smsFilter = new IntentFilter();
				// 定义短信接收器,筛选短信内容，获取短信验证码赋给验证码输入框
				smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
				this.registerReceiver(smsReceiver, smsFilter);
			}

			// The countdown is reset to 60 before the countdown thread starts, so every tap
			// restarts from the full count. The button is made unclickable first so that it cannot
			// be tapped again right away.
			countdownSeconds = 60;
			// 设置不可点击
			obtainCodeButton.setClickable(false);

			// 开启倒计时
			new BerthBookCountdownThread(this).start();
			// 请求短信验证码
			new BookSmsCodeThread(this, userId).start();

			break;
		}

		case R.id.button_next:

			// A row still showing its placeholder string resource means nothing was picked; each
			// check shows its own toast and leaves the user on step 1.
			if (step == 1) {
				if (licenseText.getText().toString()
						.equals(getResources().getString(R.string.select_car))) {
					ToastUtil.show(context, "\u8bf7\u5148\u9009\u62e9\u8f66\u8f86!");
				} else if (arriveTimeText
						.getText()
						.toString()
						.equals(getResources()
								.getString(R.string.select_arrive_time))) {
					ToastUtil.show(context, "\u8bf7\u5148\u9009\u62e9\u9884\u8ba1\u5230\u8fbe\u65f6\u95f4!");
				} else {// 下一步时的判断 必须开通了电子钱包

					// Fetching the fee requires accountStatus "1". Any other value, including an
					// empty string, speaks a prompt and offers a dialog instead. A null
					// accountStatus throws here.
					if (!WelleVexApplication.getLoginUser().accountStatus.equals("1")) {
						AlertDialog.Builder opendialog = new AlertDialog.Builder(
								this);
						VoicePrompt
								.speak("\u60a8\u7684\u7535\u5b50\u94b1\u5305\u529f\u80fd\u8fd8\u6ca1\u5f00\u901a,\u65e0\u6cd5\u8fdb\u884c\u9884\u5b9a\u505c\u8f66\uff0c\u662f\u5426\u8981\u73b0\u5728\u5f00\u80fd\u7535\u5b50\u94b1\u5305\u5462\uff1f");
						opendialog.setTitle("\u60a8\u8fd8\u6ca1\u5f00\u901a\u7535\u5b50\u94b1\u5305");
						opendialog
								.setMessage("\u60a8\u7684\u7535\u5b50\u94b1\u5305\u529f\u80fd\u8fd8\u6ca1\u5f00\u901a,\u65e0\u6cd5\u8fdb\u884c\u9884\u5b9a\u505c\u8f66\uff0c\u662f\u5426\u8981\u73b0\u5728\u5f00\u80fd\u7535\u5b50\u94b1\u5305\u5462\uff1f");
						opendialog.setPositiveButton("\u7acb\u5373\u5f00\u901a",
								new OpenAccountClickListener(this));
						opendialog.setNegativeButton("\u4ee5\u540e\u518d\u8bf4",
								new DismissFinishClickListener(this));
						opendialog.create().show();
					} else {

						this.showProgress("\u5904\u7406\u4e2d\uff0c\u8bf7\u7a0d\u5019...");
						// The progress dialog is shown before the fee thread starts. The license
						// was already placed in feeRequest when it was picked, so only the version
						// and park id are set here.
						feeRequest.version = "1";
						feeRequest.parkingId = parkInfo.getId();

						new FeeFetchThread(this).start();
					}
				}

			} else if (step == 2) {
				// Step 2 has no inputs, so next simply moves on to step 3.
				this.showStep(3);
			} else if (step == 3) {

				// The checks run in order (pay mode, SMS code, then password only for mode "1"),
				// and the first one that fails shows its toast and stops.
				if (payModeText.getText().toString()
						.equals(getResources().getString(R.string.select_pay_mode))) {

					ToastUtil.show(context, "\u8bf7\u5148\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f!");

				} else if (smsCodeEdit
						.getText()
						.toString()
						.equals(getResources()
								.getString(R.string.usreInfo_codeInput))) {

					ToastUtil.show(context, "\u8bf7\u5148\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801!");

				} else if (payMode.equals("1")
						&& passwordEdit
								.getText()
								.toString()
								.equals(getResources()
										.getString(
												R.string.input_your_password))) {
					ToastUtil.show(context, "\u8bf7\u5148\u8f93\u5165\u60a8\u7684\u652f\u4ed8\u5bc6\u7801!");
				} else {
					// The progress dialog is shown before the arrival-time check, so the else
					// branch below must dismiss it when the check fails.
					this.showProgress("\u5904\u7406\u4e2d\uff0c\u8bf7\u7a0d\u5019...");

					// Example: with limitMinutes 90 the upper bound is 5,400,000 ms. An arrival 30
					// minutes ahead gives about 1,800,000 ms and passes; a past time gives a
					// negative value and fails. A parse failure returns -7634579, which fails the
					// > 0 test. If limitMinutes is still 0, no time can pass, because a value
					// cannot be both > 0 and <= 0. Each call reads the clock anew.
					if (millisUntil(arriveTimeText.getText().toString()) > 0
							&& millisUntil(arriveTimeText.getText().toString()) != -7634579
							&& millisUntil(arriveTimeText.getText().toString()) <= limitMinutes * 60 * 1000) {
						submitRequest.parkingId = parkInfo.getId();
						// The request takes the arrival time from the text view. The arriveTime
						// field, set through setArriveTime, is used instead for the step 2 voice
						// text and for the finish screen.
						submitRequest.arriveTime = arriveTimeText.getText().toString();
						submitRequest.license = licenseText.getText().toString();
						submitRequest.payMode = payMode;
						submitRequest.smsCode = smsCodeEdit.getText().toString();

						// 如果支付模式为使用电子钱包余额,需提交表单中包含已加密用户的支付密码
						if (payMode.equals("1")) {
							Md5Hasher md5 = new Md5Hasher();
							// The password is hashed only for pay mode "1"; for other modes
							// submitRequest.password is not touched.
							submitRequest.password = md5.hash(passwordEdit.getText().toString());
						}
						new BookSubmitThread(this).start();
					} else {

						ToastUtil.show(this, "\u60a8\u9009\u62e9\u7684\u9884\u8ba1\u5230\u8fbe\u65f6\u95f4\u4e0d\u7b26\u5408\u8981\u6c42\uff01");

						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}

				}

			}
			break;
		}

	}

	/**
	 * 定义"选择"项事件
	 */
	@Override
	public final void onChoiceSelected(View view, int pos) {
		
		// The view passed in is the row the action sheet was opened from, so its id tells which
		// list pos indexes.
		switch (view.getId()) {
		
		/** 选取车牌 */
		case R.id.lly_license:

			// The pick is written into feeRequest as well as shown, so the step 1 fee request
			// sends exactly this license.
			feeRequest.license = licenses[pos];
			licenseText.setText(feeRequest.license);

			break;

		/** 选取支付方式 */
		case R.id.lly_paymode:

			// payModes and payModeLabels are parallel arrays of the same length, built together in
			// buildPayModeLabels, so one pos selects both the code and its label.
			payMode = payModes[pos];
			payModeText.setText(payModeLabels[pos]);

			break;
		default:
			break;
		}
	}

	/**
	 * 获得预计到达时间文本框
	 */
	public static TextView getArriveTimeText(BerthBookActivity activity) {

		// These static getters and setters give other classes access to the activity's private
		// fields. They do no checks and hand out the fields' own object references.
		return activity.arriveTimeText;
	}

	/**
	 * 获得短信验证码输入框
	 */
	public static EditText getSmsCodeEdit(BerthBookActivity activity) {

		return activity.smsCodeEdit;
	}

	/**
	 * 获得Obtain按扭
	 */
	public static Button getObtainCodeButton(BerthBookActivity activity) {

		return activity.obtainCodeButton;
	}

	/**
	 * 获得进度对话框
	 */
	public static ProgressDialog getProgressDialog(BerthBookActivity activity) {

		return activity.progressDialog;
	}

	/**
	 * 获得PageContext
	 */
	public static Context getContext(BerthBookActivity activity) {

		return activity.context;
	}

	/**
	 * 获得停车场information
	 */
	public static ParkInfo getParkInfo(BerthBookActivity activity) {

		return activity.parkInfo;
	}

	/**
	 * 获得停车场管理类
	 */
	public static BerthBookLogic getParkManager(BerthBookActivity activity) {

		return activity.parkManager;
	}


	/**
	 * 设置车位预定收费第二步信息的返回包
	 */
	public static void setFeeVo(BerthBookActivity activity, FeeVo feeVo) {

		activity.feeVo = feeVo;
	}


	/**
	 * 设置车位预定时的返回包
	 */
	public static void setBookVo(BerthBookActivity activity, BookVo bookVo) {

		activity.bookVo = bookVo;
	}

	/**
	 * 获得车位预定费用的请求
	 */
	public static BookFeeRequest getFeeRequest(BerthBookActivity activity) {

		return activity.feeRequest;
	}


	/**
	 * 获得停车场管理部分的SubmitRequest
	 */
	public static BookRequest getSubmitRequest(BerthBookActivity activity) {

		return activity.submitRequest;
	}

	/**
	 * 设置车主预计到达时间
	 */
	public static void setArriveTime(BerthBookActivity activity, String arriveTime) {

		activity.arriveTime = arriveTime;
	}

	/**
	 * 获得验证码处理类
	 */
	public static ValidateCodeLogic getValidateCodeLogic(BerthBookActivity activity) {

		return activity.validateCodeLogic;
	}

	/**
	 * 设置获取验证码倒计时秒数
	 */
	public static void setCountdownSeconds(BerthBookActivity activity, int seconds) {

		// onClick resets this value to 60 on every obtain-code tap; this setter lets outside code
		// change it after that.
		activity.countdownSeconds = seconds;
	}

	/**
	 * 得到获取验证码倒计时秒数
	 */
	public static int getCountdownSeconds(BerthBookActivity activity) {

		return activity.countdownSeconds;
	}

	/**
	 * 设置此停车的可预定时限(分钟单位)的变量
	 */
	public static void setLimitMinutes(BerthBookActivity activity, int limitMinutes) {

		// limitMinutes starts at 0 until set here, and step 3 accepts only arrival times up to
		// limitMinutes * 60 * 1000 ms from now.
		activity.limitMinutes = limitMinutes;
	}

	/**
	 * 显示此停车场的可预定时限
	 */
	public static void showLimitTime(BerthBookActivity activity) {

		// Example: 80 minutes gives 1 hour and 20 minutes, so the first branch shows both parts;
		// 120 gives 2 and 0 (hours only); 45 gives 0 and 45 (minutes only). A value of 0 or less
		// skips both the label and the voice prompt.
		if (activity.limitMinutes > 0) {

			activity.limitHours = activity.limitMinutes / 60;
			activity.limitRemainMinutes = activity.limitMinutes % 60;

			if (activity.limitHours != 0 && activity.limitRemainMinutes != 0) {
				activity.limitTimeText.setText("(\u9650" + activity.limitHours + "\u5c0f\u65f6"
						+ activity.limitRemainMinutes + "\u5206\u949f\u5185)");
			} else if (activity.limitHours != 0 && activity.limitRemainMinutes == 0) {
				activity.limitTimeText.setText("(\u9650" + activity.limitHours + "\u5c0f\u65f6\u5185)");
			} else if (activity.limitHours == 0 && activity.limitRemainMinutes != 0) {
				activity.limitTimeText.setText("(\u9650" + activity.limitRemainMinutes + "\u5206\u949f\u5185)");
			}

			// The spoken prompt ends with the limit label set just above, so it must run after
			// those branches.
			VoicePrompt.speak("\u8f66\u4f4d\u9884\u5b9a\u7b2c1\u6b65\uff1a\u8bf7\u9009\u62e9\u60a8\u8981\u505c\u8f66\u7684\u8f66\u8f86\u3001\u9884\u8ba1\u5230\u8fbe\u65f6\u95f4\u3002\u9884\u8ba1\u5230\u8fbe\u65f6\u95f4"+ activity.limitTimeText.getText().toString());
		}
	}

	/**
	 * 显示ProgressDialog
	 * 
	 * @param message
	 */
	private void showProgress(String message) {
		// A spinner with a message. Callers dismiss it themselves, for example the failed
		// arrival-time branch in onClick.
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		progressDialog.show();
	}

	/**
	 * 显示步骤
	 * 
	 * @param stepNo
	 */
	private void showStep(int stepNo) {

		// step is assigned before the switch, so goBack and the next button both see the new step
		// even if a branch returns early.
		step = stepNo;
		switch (stepNo) {

		case 1:
			step1Layout.setVisibility(View.VISIBLE);
			step2Layout.setVisibility(View.GONE);
			step3Layout.setVisibility(View.GONE);

			step1Text.setTextColor(getResources().getColor(R.color.red));
			step1Arrow.setBackgroundResource(R.drawable.arrow_select);
			step2Text.setTextColor(getResources().getColor(R.color.black));
			step2Arrow.setBackgroundResource(R.drawable.arrow_noselect);
			step3Text.setTextColor(getResources().getColor(R.color.black));

			// Step 1 stops earlier speech and fetches the time limit again each time it is shown,
			// including when coming back from step 2. With an empty or null park id, it shows a
			// toast instead.
			VoicePrompt.stop();

			/**
			 * 获取停车场的可预定时限
			 */
			if (parkInfo.getId() != null
					&& !parkInfo.getId().equals("")) {

				// 获得Park可预定时限
				new TimeLimitThread(this).start();

			} else {
				// 获取停车场参数失败！
				ToastUtil.show(context, "\u83b7\u53d6\u505c\u8f66\u573a\u53c2\u6570\u5931\u8d25\uff01");
			}
			break;

		case 2:
			step1Layout.setVisibility(View.GONE);
			step2Layout.setVisibility(View.VISIBLE);
			step3Layout.setVisibility(View.GONE);

			step1Text.setTextColor(getResources().getColor(R.color.black));
			step1Arrow.setBackgroundResource(R.drawable.arrow_noselect);
			step2Text.setTextColor(getResources().getColor(R.color.red));
			step2Arrow.setBackgroundResource(R.drawable.arrow_select);
			step3Text.setTextColor(getResources().getColor(R.color.black));

			// The spoken text is assembled from the step 1 license (with a space after every
			// character), the arriveTime field, and the fee texts that handleFeeResult has just
			// filled.
			StringBuffer factorBuffer = new StringBuffer();

			factorBuffer.append("\u7b2c2\u6b65\uff0c\u8bf7\u786e\u8ba4\u60a8\u7684\u9884\u5b9a\u4fe1\u606f\uff1a");

			String licenseInfo = "\u60a8\u7684\u8f66\u724c\u662f\uff1a"
					+ insertSpaces(licenseText.getText().toString()) + "\n\n";
			factorBuffer.append(licenseInfo);

			String arriveTimeInfo = "\u9884\u5b9a\u5230\u8fbe\u65f6\u95f4\u662f\uff1a" + arriveTime + "\n\n";
			factorBuffer.append(arriveTimeInfo);

			String feeInfo = "\u9884\u5b9a\u8d39\u7528\u662f\uff1a" + feeText.getText().toString() + "\n\n";
			factorBuffer.append(feeInfo);

			String feeDescInfo = "\u6b64\u505c\u8f66\u573a\u7684\u6536\u8d39\u6807\u51c6\u662f\uff1a"
					+ feeDescText.getText().toString();
			factorBuffer.append("\r\n\r\n" + feeDescInfo);

			VoicePrompt.stop();
			VoicePrompt.speak(factorBuffer.toString());

			break;

		// Step 3 only switches layouts and speaks; the pay-mode, SMS code and password inputs are
		// read later, when next is pressed.
		case 3:
			step1Layout.setVisibility(View.GONE);
			step2Layout.setVisibility(View.GONE);
			step3Layout.setVisibility(View.VISIBLE);

			step1Text.setTextColor(getResources().getColor(R.color.black));
			step2Text.setTextColor(getResources().getColor(R.color.black));
			step3Text.setTextColor(getResources().getColor(R.color.red));

			VoicePrompt.stop();
			VoicePrompt
					.speak("\u7b2c3\u6b65\uff1a\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f\u53ca\u60a8\u6536\u5230\u7684\u77ed\u4fe1\u9a8c\u8bc1\u7801\uff0c\u5b8c\u6210\u9884\u5b9a\u3002");
			break;
		}
	}

	/**
	 * 监听后退事件
	 */
	private void goBack() {

		// 后退记录
		if (step > 1) {
			// Going back from step 2 or 3 re-runs showStep, which restyles the header and
			// re-speaks the prompt; on step 1 speech is stopped before the activity finishes.
			this.showStep(step - 1);
		} else if (step == 1) {
			VoicePrompt.stop();
			finish();
		}
	}

	/**
	 * 处理查询车位预定费用结果
	 */
	public static void handleFeeResult(BerthBookActivity activity) {

		// A null feeVo is treated as a network failure. Only ret 0 fills the step 2 views and
		// moves on; every other outcome shows a toast and stays on step 1.
		if (activity.feeVo == null) {

			ToastUtil.show(activity.context, "\u7f51\u7edc\u5f02\u5e38!!");

		} else if (activity.feeVo.ret == 0) {

			activity.license2Text.setText("\u8981\u505c\u8f66\u7684\u8f66\u8f86\u662f:"
					+ activity.licenseText.getText().toString());
			activity.arriveTime2Text.setText("\u9884\u5b9a\u5230\u8fbe\u65f6\u95f4:"
					+ activity.arriveTimeText.getText().toString());
			if (activity.feeVo.bookFee != null) {
				try {
					// The fee arrives in cents as a string. Examples: 1505 becomes 15.05, 1230
					// becomes 12.30, and 7 becomes 0.07, because a remainder under 10 gets a
					// leading zero; the unit suffix follows. Text that is not a number shows 0,
					// and a null bookFee leaves feeText unchanged.
					int temp = Integer.parseInt(activity.feeVo.bookFee);
					// 费用以分为单位,转换为元并补足两位分
					String bookFee = new StringBuilder().append(temp / 100)
							.append(".").append(temp % 100 < 10 ? "0" : "")
							.append(temp % 100).append("(\u5143)")
							.toString();
					activity.feeText.setText("\u9884\u5b9a\u505c\u8f66\u8d39\u7528:" + bookFee);
				} catch (Exception e) {
					activity.feeText.setText("\u9884\u5b9a\u505c\u8f66\u8d39\u7528:" + 0);
				}
			}

			activity.feeDescText.setText(activity.feeVo.feeDec);
			// A comma list such as "0,1" becomes ["0","1"] before the labels are built.
			// showStep(2) runs last, so its voice text reads the fee and description just set.
			activity.payModes = activity.feeVo.payMode.split(",");
			activity.buildPayModeLabels();
			activity.showStep(2);

		} else if (activity.feeVo.ret == -5170) {

			// Each listed failure code has its own toast, and any other nonzero code shows the
			// code itself in the message.
			ToastUtil.show(activity.context, "\u8fde\u63a5\u505c\u8f66\u573a\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5!!");

		} else if (activity.feeVo.ret == -5171) {

			ToastUtil.show(activity.context, "\u6b64\u505c\u8f66\u573a\u4e0d\u6682\u65f6\u8fd8\u4e0d\u652f\u6301\u9884\u5b9a!");

		} else {

			ToastUtil.show(activity.context, "\u9884\u5b9a\u5931\u8d25:" + activity.feeVo.ret
					+ "\uff0c\u505c\u8f66\u573a\u4e0d\u652f\u6301\u9884\u5b9a!!");
		}
	}

	/**
	 * 生成支付方式标签
	 */
	private void buildPayModeLabels() {
		// 没有支付方式时默认在停车场支付
		if (payModes == null) {
			payModes = new String[1];
			payModes[0] = "0";
		}

		// One label is built per code: "2" and "1" get their own labels, and any other code,
		// including "0", gets the pay-at-park label. Example: ["0","1"] gives two labels in that
		// same order.
		payModeLabels = new String[payModes.length];
		for (int i = 0; i < payModes.length; i++) {
			if (payModes[i].equals("2")) {
				// 从标签中扣除
				payModeLabels[i] = "\u4ece\u6807\u7b7e\u4e2d\u6263\u9664";
			} else if (payModes[i].equals("1")) {
				// 从电子钱包中支付
				payModeLabels[i] = "\u4ece\u7535\u5b50\u94b1\u5305\u4e2d\u652f\u4ed8";
			} else {
				// 在停车场完成支付
				payModeLabels[i] = "\u5728\u505c\u8f66\u573a\u5b8c\u6210\u652f\u4ed8";
			}
		}
	}

	/**
	 * Applies the submit result. A null bookVo is treated as a network failure. On ret 0 it opens
	 * BookFinishActivity with the server's order and fee descriptions, the park's location and
	 * name, and the arriveTime field, then finishes this screen. Each listed error code shows its
	 * own toast, and any other code shows the server's msg.
	 */
	public static void handleBookResult(BerthBookActivity activity) {

		if (activity.bookVo == null) {
			ToastUtil.show(activity.context, "\u7f51\u7edc\u5f02\u5e38!!");
		} else if (activity.bookVo.ret == 0) {
			String orderDec = activity.bookVo.orderDec;
			String feeDec = activity.bookVo.feeDec;
			Intent intent = new Intent(activity.context, BookFinishActivity.class);
			intent.putExtra("note", orderDec);
			intent.putExtra("feeRate", feeDec);
			intent.putExtra("parkLat", activity.parkInfo.getLat());
			intent.putExtra("parkLng", activity.parkInfo.getLng());
			intent.putExtra("parkName", activity.parkInfo.getName());
			intent.putExtra("arriveTime", activity.arriveTime);
			activity.startActivity(intent);
			activity.finish();
		} else if (activity.bookVo.ret == -5073) {
			ToastUtil.show(activity.context, "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u4e0d\u5bf9!!");
		} else if (activity.bookVo.ret == -5074) {
			ToastUtil.show(activity.context, "\u652f\u4ed8\u5bc6\u7801\u4e0d\u5bf9!!");
		} else if (activity.bookVo.ret == -5071) {
			ToastUtil.show(activity.context, "\u6ca1\u6709\u8f66\u4f4d\u53ef\u9884\u5b9a!!");
		} else if (activity.bookVo.ret == -5075) {
			ToastUtil.show(activity.context, "\u6b64\u505c\u8f66\u573a\u4e0d\u652f\u6301\u9884\u5b9a!!");
		} else if (activity.bookVo.ret == -5076) {
			ToastUtil.show(activity.context, "\u8d26\u6237\u4f59\u989d\u4e0d\u8db3!!");
		} else if (activity.bookVo.ret == -5078) {
			ToastUtil.show(activity.context, "\u4e0d\u53ef\u91cd\u590d\u9884\u5b9a!!");
		} else if (activity.bookVo.ret == -5072) {
			ToastUtil.show(activity.context, "\u6b64\u505c\u8f66\u573a\u76ee\u524d\u65e0\u6cd5\u9884\u5b9a!!");
		} else {
			ToastUtil.show(activity.context, activity.bookVo.msg);
		}

	}

	/**
	 * 插入空格
	 * 
	 * @param license
	 * @return
	 */
	private static String insertSpaces(String license) {
		// Appends a space after every character, for example "AB1" becomes "A B 1 " with a
		// trailing space; an empty string stays empty.
		StringBuffer newLicense = new StringBuffer();
		for (int i = 0; i < license.length(); i++) {
			newLicense.append(license.charAt(i) + " ");
		}
		return newLicense.toString();
	}

	/**
	 * 计算当前时间距预计到达时间的毫秒数,解析失败时返回-7634579
	 * 
	 * @param arriveTime
	 * @return
	 */
	private static long millisUntil(String arriveTime) {
		// The sentinel is returned only when parsing fails. Input in the form yyyy-MM-dd HH:mm is
		// completed to yyyy-MM-dd HH:mm:00 before parsing.
		long millisLeft = -7634579;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date nowDate = new Date();
		Date arriveDate;
		try {
			arriveDate = df
					.parse(arriveTime + ":00");

			// Positive when the arrival is later than now and negative when it has already passed;
			// step 3 compares this against the limit in milliseconds.
			millisLeft = arriveDate.getTime() - nowDate.getTime();
			return millisLeft;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return millisLeft;
	}
}
