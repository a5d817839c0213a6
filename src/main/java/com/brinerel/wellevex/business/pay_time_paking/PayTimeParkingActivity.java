/*
 * Lets a user buy parking time: pick a parking lot from a list loaded at start, pick one of the
 * logged-in user's car licenses, enter a berth number, set hours and minutes, then confirm.
 * onCreate binds the views and click listeners, shows a spinner and starts a ParkingInfoThread;
 * handleParkingResult fills parkingData and switches between the step views and a no-data panel. A
 * valid OK press stores berthNo and starts a PayOrderFetchThread; handlePayOrderResult copies the
 * returned times and fee into orderInfo and shows a bottom-anchored PayTimeOrderDialog.
 * requestParking starts a PayOrderSubmitThread, and handleSubmitResult shows a full-screen result
 * dialog. Other classes reach the private state through public static accessors that take the
 * activity instance.
 */
package com.brinerel.wellevex.business.pay_time_paking;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.JsonModel;
import com.brinerel.wellevex.jsonvo.park.ParkingInfosVo;
import com.brinerel.wellevex.jsonvo.park.ParkingItemVo;
import com.brinerel.wellevex.jsonvo.pay_time_parking.PayTimeOrderVo;

import wellevex.ActionSheetPopup;
import wellevex.ToastUtil;
import wellevex.LogTag;
import wellevex.ParkDataHolder;
import wellevex.ParkInfo;
import wellevex.PayTimeOrder;
import wellevex.PayTimeParkingHandler;
import wellevex.ParkingInfoThread;
import wellevex.PayOrderFetchThread;
import wellevex.PayOrderSubmitThread;
import wellevex.ParkingSelectListener;
import wellevex.BerthSelectListener;
import wellevex.PayOrderDismissListener;
import wellevex.PayTimeDurationView;
import wellevex.PayTimeOrderDialog;
import wellevex.ContextHolder;
import wellevex.CarInfo;

public class PayTimeParkingActivity extends Activity implements
		View.OnClickListener {

	@SuppressWarnings("unused")
	private LogTag logger = new LogTag("PayTimeParkingActivity");

	/**
	 * Set to this activity in onCreate, then used for toasts, the picker popups, the order dialog
	 * and inflating the result view.
	 */
	private Context context;
	/**
	 * Created lazily by the first showProgress call and reused for every later request, so the
	 * activity holds at most one spinner.
	 */
	private ProgressDialog progressDialog;
	private ContextHolder viewHelper;
	/**
	 * Display for the chosen duration. The hours and minutes fields are what the OK check reads,
	 * and setHour or setMinute is called after each change to keep the display in step.
	 */
	private PayTimeDurationView timeUpdater;
	/**
	 * Its parkings list is filled by handleParkingResult and read by the parking picker, which
	 * casts each entry to ParkInfo.
	 */
	private ParkDataHolder parkingData;
	private PayTimeOrderDialog confirmDialog;
	/**
	 * Created at field initialisation, before onCreate runs, and bound to this instance. Other
	 * classes reach it through getHandler.
	 */
	private Handler handler = new PayTimeParkingHandler(this);

	private LinearLayout step1View;
	private LinearLayout step2View;
	private LinearLayout backLayout;
	private LinearLayout noDataLayout;

	private TextView hourText;
	private TextView minuteText;
	private TextView parkingText;
	private TextView licenseText;
	private TextView noDataText;

	private EditText berthNoEdit;

	private ImageView hourAddImage;
	private ImageView hourDecreaseImage;
	private ImageView minuteAddImage;
	private ImageView minuteDecreaseImage;

	private Button okButton;

	/**
	 * Must be non-null before OK will start the order fetch. handlePayOrderResult later reads its
	 * id and name.
	 */
	private ParkInfo selectedParking;
	/**
	 * Must be non-empty before OK proceeds.
	 */
	private String carLicense;
	/**
	 * Copied from berthNoEdit only when OK passes validation. Edits made after that press are not
	 * seen until the next press.
	 */
	private String berthNo;
	/**
	 * Never negative, because decreaseHour clamps at 0. No upper bound is applied.
	 */
	private int hours;
	/**
	 * Kept within 0..59 by the minute buttons, which carry into hours or borrow from them at the
	 * edges.
	 */
	private int minutes;
	/**
	 * Created once in onCreate and reused. Each fetched order overwrites its fields in place.
	 */
	private PayTimeOrder orderInfo;

	// Static accessors for the helper classes
	public static Context getContext(PayTimeParkingActivity activity) {
		return activity.context;
	}

	public static LinearLayout getStep1View(PayTimeParkingActivity activity) {
		return activity.step1View;
	}

	public static LinearLayout getStep2View(PayTimeParkingActivity activity) {
		return activity.step2View;
	}

	public static LinearLayout getNoDataLayout(PayTimeParkingActivity activity) {
		return activity.noDataLayout;
	}

	public static TextView getNoDataText(PayTimeParkingActivity activity) {
		return activity.noDataText;
	}

	public static TextView getMinuteText(PayTimeParkingActivity activity) {
		return activity.minuteText;
	}

	public static TextView getHourText(PayTimeParkingActivity activity) {
		return activity.hourText;
	}

	public static TextView getParkingText(PayTimeParkingActivity activity) {
		return activity.parkingText;
	}

	public static TextView getLicenseText(PayTimeParkingActivity activity) {
		return activity.licenseText;
	}

	public static Button getOkButton(PayTimeParkingActivity activity) {
		return activity.okButton;
	}

	public static ContextHolder getViewHelper(PayTimeParkingActivity activity) {
		return activity.viewHelper;
	}

	public static ParkDataHolder getParkingData(PayTimeParkingActivity activity) {
		return activity.parkingData;
	}

	/**
	 * Within this class, selectedParking is assigned only here. This setter is therefore the only
	 * way it becomes non-null.
	 */
	public static void setSelectedParking(PayTimeParkingActivity activity,
			ParkInfo parking) {
		activity.selectedParking = parking;
	}

	public static ParkInfo getSelectedParking(PayTimeParkingActivity activity) {
		return activity.selectedParking;
	}

	/**
	 * Within this class, carLicense is assigned only here, so the OK check depends on this being
	 * called.
	 */
	public static void setCarLicense(PayTimeParkingActivity activity,
			String license) {
		activity.carLicense = license;
	}

	public static String getCarLicense(PayTimeParkingActivity activity) {
		return activity.carLicense;
	}

	public static String getBerthNo(PayTimeParkingActivity activity) {
		return activity.berthNo;
	}

	public static int getHours(PayTimeParkingActivity activity) {
		return activity.hours;
	}

	public static int getMinutes(PayTimeParkingActivity activity) {
		return activity.minutes;
	}

	public static PayTimeOrder getOrderInfo(PayTimeParkingActivity activity) {
		return activity.orderInfo;
	}

	public static Handler getHandler(PayTimeParkingActivity activity) {
		return activity.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registers with the application's activity list. onDestroy removes it again.
		WelleVexApplication.addActivity(this);
		System.gc();
		setContentView(R.layout.buy_parking_time);

		context = this;
		viewHelper = new ContextHolder(context);
		parkingData = new ParkDataHolder();
		timeUpdater = new PayTimeDurationView(this, (byte) 0);
		orderInfo = new PayTimeOrder();

		step1View = (LinearLayout) findViewById(R.id.lly_step1_view);
		step2View = (LinearLayout) findViewById(R.id.lly_step2_view);
		backLayout = (LinearLayout) findViewById(R.id.llayout_back);
		backLayout.setOnClickListener(this);

		noDataLayout = (LinearLayout) findViewById(R.id.lly_nodata);
		noDataText = (TextView) findViewById(R.id.tv_no_data);

		// The no-data panel stays hidden until the parking lookup reports an error or returns no
		// parkings.
		noDataLayout.setVisibility(View.GONE);

		parkingText = (TextView) findViewById(R.id.tv_parking);
		parkingText.setOnClickListener(this);
		licenseText = (TextView) findViewById(R.id.buy_time_txt_license);
		licenseText.setOnClickListener(this);

		berthNoEdit = (EditText) findViewById(R.id.edt_berth_no);

		hourText = (TextView) findViewById(R.id.txt_hour);
		minuteText = (TextView) findViewById(R.id.txt_minute);
		hourAddImage = (ImageView) findViewById(R.id.img_hour_add);
		hourAddImage.setOnClickListener(this);
		hourDecreaseImage = (ImageView) findViewById(R.id.img_hour_decrese);
		hourDecreaseImage.setOnClickListener(this);
		minuteAddImage = (ImageView) findViewById(R.id.img_minute_add);
		minuteAddImage.setOnClickListener(this);
		minuteDecreaseImage = (ImageView) findViewById(R.id.img_minute_decrese);
		minuteDecreaseImage.setOnClickListener(this);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);

		// The spinner stays up while the parking list is fetched on a separate thread. Only
		// dismissProgress hides it.
		showProgress();

		new ParkingInfoThread(this).start();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, mirroring the addActivity call in onCreate.
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_parking:
			// When there are no parkings, a toast is shown instead of an empty picker.
			if (parkingData == null || parkingData.parkings.size() <= 0) {
				ToastUtil.showToast(context, "没有支持自主停车的停车场！");
			} else {
				// Labels are built in list order, so position i in the popup corresponds to
				// parkings.get(i).
				String[] items = new String[parkingData.parkings.size()];
				for (int i = 0; i < parkingData.parkings.size(); i++) {
					items[i] = ((ParkInfo) parkingData.parkings.get(i)).getName();
				}

				ActionSheetPopup popup = new ActionSheetPopup(context, v,
						getString(R.string.select_parking), items);
				popup.setOnSelectListener(new ParkingSelectListener(this));
				popup.show();
			}
			break;
		case R.id.buy_time_txt_license:
			// getCarLicenses builds a new array on each call. It returns null when no user is
			// logged in or the user has no cars, and both cases show the toast.
			if (getCarLicenses() == null || getCarLicenses().length <= 0) {
				ToastUtil.showToast(context, "获取不到您的车辆信息！");
			} else {
				String[] items = getCarLicenses();

				ActionSheetPopup popup = new ActionSheetPopup(context, v,
						getString(R.string.select_car), items);
				// The listener gets the same array that the popup shows, so popup positions line
				// up with entries in items.
				popup.setOnSelectListener(new BerthSelectListener(this, items));
				popup.show();
			}
			break;

		case R.id.img_hour_add:
			increaseHour();
			break;
		case R.id.img_hour_decrese:
			decreaseHour();
			break;
		case R.id.img_minute_add:
			// At 59, a press wraps minutes to 0 and carries one hour. For example, 1h59 plus one
			// becomes 2h00. increaseHour refreshes the hour display itself.
			if (minutes < 59) {
				minutes++;
			} else if (minutes == 59) {
				minutes = 0;
				increaseHour();
			}
			timeUpdater.setMinute(minutes);
			break;
		case R.id.img_minute_decrese:
			// At 0 minutes with hours left, a press borrows an hour. For example, 2h00 minus one
			// becomes 1h59. At 0h00 the value stays 0h00.
			if (minutes > 0) {
				minutes--;
			} else if (minutes == 0 && hours > 0) {
				minutes = 59;
				decreaseHour();
			} else if (minutes == 0 && hours <= 0) {
				hours = 0;
				minutes = 0;
			}
			timeUpdater.setMinute(minutes);
			break;
		case R.id.btn_ok:
			// The checks run in order, and only the first failure shows its toast. The fetch
			// starts only when all four checks pass.
			boolean checkPastValue = true;
			if (selectedParking == null) {
				checkPastValue = false;
				ToastUtil.showToast(context, "请选择停车场！");
			} else if (TextUtils.isEmpty(carLicense)) {
				checkPastValue = false;
				ToastUtil.showToast(context, "请选择车辆！");
			} else if (TextUtils.isEmpty(berthNoEdit.getText().toString())) {
				checkPastValue = false;
				ToastUtil.showToast(context, "请输入正确的泊位号！");
			} else if (hours <= 0 && minutes <= 0) {
				checkPastValue = false;
				ToastUtil.showToast(context, "请设置正确的停车时长");
			}

			if (checkPastValue) {
				showProgress();
				// Stored before the fetch starts. handlePayOrderResult later copies it into
				// orderInfo.berth.
				berthNo = berthNoEdit.getText().toString();
				new PayOrderFetchThread(this).start();
			}
			break;

		case R.id.llayout_back:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Expects msg.obj to be a ParkingInfosVo. A null msg only shows a toast and leaves all views
	 * as they were.
	 */
	public static void handleParkingResult(PayTimeParkingActivity activity, Message msg) {
		if (msg == null) {
			ToastUtil.showToast(activity.context, "请求出错");
		} else {
			ParkingInfosVo vo = (ParkingInfosVo) msg.obj;
			// ret 0 is the success branch. Any other ret hides the steps and the OK button, then
			// shows vo.msg both in the no-data panel and as a toast.
			if (vo.ret == 0) {
				// A null parkings list gets the same no-data panel as a list that turns out empty
				// below.
				if (vo.parkings == null) {
					activity.step1View.setVisibility(View.GONE);
					activity.step2View.setVisibility(View.GONE);
					activity.okButton.setVisibility(View.GONE);

					activity.noDataLayout.setVisibility(View.VISIBLE);
					activity.noDataText.setText("暂时没有支持自住停车的停车场!");
				} else {
					ParkDataHolder parkData = activity.parkingData;
					if (vo != null && parkData != null) {
						// Each item becomes a ParkInfo, with an empty id or name stored as null
						// rather than an empty string. Entries are appended to whatever
						// parkingData already holds.
						for (ParkingItemVo item : vo.parkings) {
							ParkInfo info = new ParkInfo();
							info.setId(TextUtils.isEmpty(item.id) ? null : item.id);
							info.setName(TextUtils.isEmpty(item.name) ? null : item.name);
							parkData.parkings.add(info);
						}
					}
					// The decision is based on the list after copying. Zero entries show the
					// no-data panel; otherwise the steps and the OK button are shown.
					if (activity.parkingData.parkings.size() <= 0) {
						activity.step1View.setVisibility(View.GONE);
						activity.step2View.setVisibility(View.GONE);
						activity.okButton.setVisibility(View.GONE);

						activity.noDataLayout.setVisibility(View.VISIBLE);
						activity.noDataText.setText("暂时没有支持自住停车的停车场!");
					} else {
						activity.step1View.setVisibility(View.VISIBLE);
						activity.step2View.setVisibility(View.VISIBLE);
						activity.okButton.setVisibility(View.VISIBLE);

						activity.noDataLayout.setVisibility(View.GONE);
					}
				}
			} else {
				activity.step1View.setVisibility(View.GONE);
				activity.step2View.setVisibility(View.GONE);
				activity.okButton.setVisibility(View.GONE);

				activity.noDataLayout.setVisibility(View.VISIBLE);
				activity.noDataText.setText(vo.msg);
				ToastUtil.showToast(activity.context, vo.msg);
			}
		}
	}

	/**
	 * Expects msg.obj to be a PayTimeOrderVo. A null msg only shows a toast, and a non-zero ret
	 * shows vo.msg as a toast.
	 */
	public static void handlePayOrderResult(PayTimeParkingActivity activity, Message msg) {
		if (msg == null) {
			ToastUtil.showToast(activity.context, "请求出错");
		} else {
			PayTimeOrderVo vo = (PayTimeOrderVo) msg.obj;
			if (vo.ret == 0) {
				PayTimeOrder order = activity.orderInfo;
				// Start time, end time and fee are all required for the order
				boolean filled;
				// Each field is copied only if the one before it is present. If a later field is
				// empty, the order is not shown, but orderInfo may still hold the earlier values.
				if (vo != null && order != null) {
					if (TextUtils.isEmpty(vo.startTime)) {
						filled = false;
					} else {
						order.startTime = vo.startTime;
						if (TextUtils.isEmpty(vo.endTime)) {
							filled = false;
						} else {
							order.endTime = vo.endTime;
							if (TextUtils.isEmpty(vo.fee)) {
								filled = false;
							} else {
								// fee is parsed as a decimal int. feeDec is optional, and an empty
								// value is stored as null.
								order.fee = Integer.parseInt(vo.fee);
								order.feeDec = TextUtils.isEmpty(vo.feeDec) ? null : vo.feeDec;
								filled = true;
							}
						}
					}
				} else {
					filled = false;
				}
				if (filled) {
					// selectedParking is non-null here, because OK refuses to start the fetch
					// without it, and berthNo was set on that same press.
					activity.orderInfo.berth = activity.berthNo;
					activity.orderInfo.parkingId = activity.selectedParking.getId();
					activity.orderInfo.parkingName = activity.selectedParking.getName();
					activity.confirmDialog = new PayTimeOrderDialog(activity,
							activity.context);
					// Only the screen width is used: the dialog spans the full width and is pinned
					// to the bottom edge.
					DisplayMetrics dm = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
					int widthPixels = dm.widthPixels;
					int heightPixels = dm.heightPixels;
					// 获取get window对象的布局属性设置的对象
					android.view.WindowManager.LayoutParams lparams = activity.confirmDialog
							.getWindow().getAttributes();
					// 设置对话框的宽度为当前屏幕宽度
					lparams.width = widthPixels;
					// 定义一个窗口,用来,引用对象dialog本身的存在的窗体
					Window dialogWindow = activity.confirmDialog.getWindow();
					// 设置弹出菜单显示的位置
					dialogWindow.setGravity(Gravity.BOTTOM);
					// 将设置了位置 宽高等属性绑定到对象dialog上
					dialogWindow.setAttributes(lparams);
					// Taps outside the dialog do not dismiss it.
					activity.confirmDialog.setCanceledOnTouchOutside(false);
					activity.confirmDialog.show();
					// Called after show(), because a Dialog's onCreate runs during its first
					// show().
					activity.confirmDialog.initViews();
				}
			} else {
				ToastUtil.showToast(activity.context, vo.msg);
			}
		}
	}

	/**
	 * Shows progress, then submits the confirmed order on a background thread along with its start
	 * and end time, fee and hashed pay password.
	 */
	public static void requestParking(PayTimeParkingActivity activity, String startTime, String endTime,
			String fee, String password) {
		activity.showProgress();
		new PayOrderSubmitThread(activity, startTime, endTime, fee, password)
				.start();
	}

	/**
	 * Expects msg.obj to be a JsonModel. A null msg only shows a toast and opens no result dialog.
	 */
	public static void handleSubmitResult(PayTimeParkingActivity activity, Message msg) {
		if (msg == null) {
			ToastUtil.showToast(activity.context, "提交停车请求出错");
		} else {
			JsonModel model = (JsonModel) msg.obj;
			// ret 0 opens the result dialog with flag 10005. Any other ret first shows model.msg
			// as a toast, then opens it with flag 10006.
			if (model.ret == 0) {
				activity.showResultDialog(10005);
			} else {
				ToastUtil.showToast(activity.context, model.msg);
				activity.showResultDialog(10006);
			}
		}

	}

	/**
	 * Returns null, not an empty array, when there is no logged-in user or the user has no cars.
	 * Licenses appear in the same order as the cars list.
	 */
	private static String[] getCarLicenses() {
		if (WelleVexApplication.getLoginUser() != null
				&& WelleVexApplication.getLoginUser().cars.size() > 0) {
			String[] licenses = new String[WelleVexApplication.getLoginUser().cars.size()];
			for (int i = 0; i < WelleVexApplication.getLoginUser().cars.size(); i++) {
				licenses[i] = ((CarInfo) WelleVexApplication.getLoginUser().cars.get(i)).license;
			}
			return licenses;
		} else {
			return null;
		}
	}

	/**
	 * No upper limit is applied. The display is refreshed after each increment.
	 */
	private void increaseHour() {
		hours++;
		timeUpdater.setHour(hours);
	}

	/**
	 * Clamps at 0, so 0h stays 0h. The display is refreshed in either branch.
	 */
	private void decreaseHour() {
		if (hours > 0) {
			hours--;
		} else {
			hours = 0;
		}
		timeUpdater.setHour(hours);
	}

	/**
	 * Style, message and outside-touch behaviour are reapplied on every call, so the reused dialog
	 * looks the same on each request.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(R.string.please_waite));
		progressDialog.show();
	}

	/**
	 * Does nothing if showProgress was never called.
	 */
	public static void dismissProgress(PayTimeParkingActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * Builds a new Dialog from pay_result_dialog on each call. Flag 10005 sets the right_icon
	 * image and success text, 10006 sets the fail_icon image and failure text, and any other value
	 * leaves the layout defaults.
	 */
	private void showResultDialog(int flag) {
		View payResultView = LayoutInflater.from(context).inflate(
				R.layout.pay_result_dialog, null);
		ImageView payResultImage = (ImageView) payResultView
				.findViewById(R.id.img_pay_result);
		TextView payResultText = (TextView) payResultView
				.findViewById(R.id.txt_pay_result);
		Button gotoWallet = (Button) payResultView
				.findViewById(R.id.button_goto_wallet);
		final Dialog payRsultDialog = new Dialog(context);
		switch (flag) {
		case 10005:
			payResultImage.setImageDrawable(context.getResources().getDrawable(
					R.drawable.right_icon));
			payResultText.setText("停车申请成功！");
			break;
		case 10006:
			payResultImage.setImageDrawable(context.getResources().getDrawable(
					R.drawable.fail_icon));
			payResultText.setText("停车申请失败！");
			break;
		default:
			break;
		}
		payRsultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		payRsultDialog.setContentView(payResultView);
		WindowManager m = getWindowManager();
		// 获取屏幕宽、高用
		int width = m.getDefaultDisplay().getWidth();
		int heigth = m.getDefaultDisplay().getHeight();
		android.view.WindowManager.LayoutParams pl = payRsultDialog.getWindow()
				.getAttributes();
		// 设置Dialog的宽高为屏幕的宽高
		pl.width = width;
		pl.height = heigth;
		payRsultDialog.getWindow().setAttributes(pl);
		payRsultDialog.show();

		// The wallet button's listener receives both the activity and this dialog instance.
		gotoWallet.setOnClickListener(new PayOrderDismissListener(this, payRsultDialog));
	}

}
