/*
 * Runs a three-step car binding form: step 0 collects plate, engine number and VIN, step 1 the
 * owner's name and ID number, and step 2 a car photo and a driving-licence photo, while step 3
 * submits. goToStep checks the fields of the step being left and, once they pass, switches the
 * visible panel and speaks a prompt. Photos come from the camera or the gallery through an action
 * sheet; onActivityResult scales, rotates, shows and saves each one to a file. Submission first
 * sends the car data, and once a bound car id is set it uploads the photo chosen by photoType. The
 * static accessors let helper objects built with this activity, such as the handler and the tasks,
 * read and change its private state.
 */
package com.brinerel.wellevex.business.bound_car;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.ActionSheetPopup;
import wellevex.BoundCarHandler;
import wellevex.CarInfoItem;
import wellevex.Constants;
import wellevex.VoicePrompt;
import wellevex.FileUtil;
import wellevex.ImageUtils;
import wellevex.LogTag;
import wellevex.LoginUser;
import wellevex.MyCarLogic;
import wellevex.ParkInfo;
import wellevex.PhotoSelectListener;
import wellevex.PicStorage;
import wellevex.PlateInputFocusListener;
import wellevex.SubmitBoundCarTask;
import wellevex.ToastUtil;
import wellevex.UploadPhotoTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 车辆绑定界面
 *
 */
public class BoundCarActivity extends Activity implements View.OnClickListener {

	private static final LogTag logger = new LogTag("BoundCarActivity");
	
	private Context context;
	private String fromWhere;					//标识此Activity是从那个页面跳转过来的。
	
	private MyCarLogic requestHelper;
	
	private Button nextButton;
	/**
	 * Set from the gallery file name in onActivityResult or through the static setters; used as
	 * the file name under Constants.PHOTO_DIR and kept in the saved instance state.
	 */
	private String carPhotoName;				//车辆图片
	private String drivingCardPhotoName;		//行驶证图片
	private CarInfoItem carInfoItem;			//车辆绑定请求信息
	private String boundCarId = null;			//车辆绑定ID

	private RelativeLayout step1Tab, step2Tab, step3Tab;
	private TextView step1Text, step2Text, step3Text, carPhotoText, drivingCardPhotoText;
	private ImageView step1Arrow, step2Arrow, carPhotoView, drivingCardPhotoView;
	private LinearLayout step1Panel, step2Panel, step3Panel, carPhotoLayout, drivingCardPhotoLayout, backLayout;
	
	private EditText plateEdit, engineIdEdit, vinEdit, ownerNameEdit, ownerIdEdit;
	private String plateNumber, engineId, ownerName, ownerId, vin;
	
	/**
	 * Index of the current step: 0, 1 and 2 show step1Panel, step2Panel and step3Panel, and 3
	 * means the data passed all checks and was submitted, with step3Panel still visible.
	 */
	private int step = 0;
	private String picDirectory = PicStorage.getPicDirectory();
	private String[] photoOptions = null;
	/**
	 * 0 means the result comes from the camera and 1 from the gallery; onActivityResult treats any
	 * other value as no source chosen.
	 */
	private int photoSource = 0;
	/**
	 * 0 for the car photo and 1 for the driving-licence photo; it picks which File field
	 * savePhotoFile fills.
	 */
	private int selectedPhotoIndex = -1;
	/**
	 * Path of the image being handled; for camera results it must already hold the target path
	 * when the result arrives, for gallery results onActivityResult fills it.
	 */
	private String filePath;

	/**
	 * Set by savePhotoFile even when writing failed, so goToStep(3) only proves a save was
	 * attempted, while uploadPhoto checks exists().
	 */
	private File carPhotoFile;
	private File drivingCardPhotoFile;
	
    /**
     * Static, so every instance shares them and each onCreate overwrites them; they are the target
     * size for decoding photos.
     */
    private static int screenWidth;
    private static int screenHeight;

    /**
     * Hold only the most recent pick; onDestroy recycles these two.
     */
    private Bitmap scaledBitmap;
    private Bitmap rotatedBitmap;

	private ParkInfo parkInfo;
    
    /**
     * Built with this activity so messages posted from the background tasks reach its state.
     */
    private Handler handler = new BoundCarHandler(this);		//界面消息、事件通知的消息处理者
	private ProgressDialog progressDialog;
	private LoginUser loginUser;
	private String photoName = null;		//上传车辆照片的文件名称
	private String photoPath;		//上传车辆照片的完整路径
	private String photoCode;		//车辆照片类型
	/**
	 * 0 makes uploadPhoto send the car photo with code "1", 1 the driving-licence photo with code
	 * "2".
	 */
	private int photoType = 0;			//照片类型
	/***************** Getters&Setters ********************/
	public static LogTag getLogger() { return logger; }
	/**
	 * Static accessors take the activity as an argument so outside classes can reach its private
	 * fields without instance methods.
	 */
	public static Context getContext(BoundCarActivity activity) { return activity.context; }
	public static String getPlateNumber(BoundCarActivity activity) { return activity.plateNumber; }
	public static String getEngineId(BoundCarActivity activity) { return activity.engineId; }
	public static String getOwnerName(BoundCarActivity activity) { return activity.ownerName; }
	public static String getOwnerId(BoundCarActivity activity) { return activity.ownerId; }
	public static ProgressDialog getProgressDialog(BoundCarActivity activity) { return activity.progressDialog; }
	public static MyCarLogic getRequestHelper(BoundCarActivity activity) { return activity.requestHelper; }
	public static String getPicDirectory(BoundCarActivity activity) { return activity.picDirectory; }
	public static ParkInfo getParkInfo(BoundCarActivity activity) { return activity.parkInfo; }
	
	public static void setPhotoSource(BoundCarActivity activity, int photoSource) { activity.photoSource = photoSource; }
	public static void setFilePath(BoundCarActivity activity, String filePath) { activity.filePath = filePath; }
	public static String getFilePath(BoundCarActivity activity) { return activity.filePath; }
	public static void setCarPhotoName(BoundCarActivity activity, String carPhotoName) { activity.carPhotoName = carPhotoName; }
	public static void setDrivingCardPhotoName(BoundCarActivity activity, String drivingCardPhotoName) { activity.drivingCardPhotoName = drivingCardPhotoName; }
	public static String getCarPhotoName(BoundCarActivity activity) { return activity.carPhotoName; }
	public static String getDrivingCardPhotoName(BoundCarActivity activity) { return activity.drivingCardPhotoName; }
	public static CarInfoItem getBindRequest(BoundCarActivity activity) { return activity.carInfoItem; }
	public static void setBoundCarId(BoundCarActivity activity, String boundCarId) { activity.boundCarId = boundCarId; }
	public static String getBoundCarId(BoundCarActivity activity) { return activity.boundCarId; }
	/************************ 上传车辆照片相关 ************************/
	public static void setPhotoType(BoundCarActivity activity, int photoType) { activity.photoType = photoType; }
	public static int getPhotoType(BoundCarActivity activity) { return activity.photoType; }
	public static String getPhotoName(BoundCarActivity activity) { return activity.photoName; }
	public static String getPhotoPath(BoundCarActivity activity) { return activity.photoPath; }
	public static String getPhotoCode(BoundCarActivity activity) { return activity.photoCode; }
	public static void setLoginUser(BoundCarActivity activity, LoginUser loginUser) { activity.loginUser = loginUser; }
	public static LoginUser getLoginUser(BoundCarActivity activity) { return activity.loginUser; }
	public static String getFromWhere(BoundCarActivity activity) { return activity.fromWhere; }
	public static Handler getHandler(BoundCarActivity activity) { return activity.handler; }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.bound_car);
		System.gc();
		WelleVexApplication.addActivity(this);
		
		Intent intent = getIntent();
		// May be null; this class only stores it and exposes it through getParkInfo.
		parkInfo = (ParkInfo)intent.getSerializableExtra("parkInfo");
		// The extra key is spelled "fromWich", matching the key BoundCarAlertActivity puts.
		fromWhere = intent.getStringExtra("fromWich");
		
		context = this;
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.please_waite));
		// Options of the photo action sheet; openPhotoPicker does nothing while this is null.
		photoOptions = this.getResources().getStringArray(R.array.take_event);
		requestHelper = new MyCarLogic(this);
		carInfoItem = new CarInfoItem();
		
		// 获取屏幕尺寸
	    DisplayMetrics displayMetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	    screenWidth = displayMetrics.widthPixels;
	    screenHeight = displayMetrics.heightPixels;
		
		step1Tab = (RelativeLayout) findViewById(R.id.car_bound_tab_step1);
		step2Tab = (RelativeLayout) findViewById(R.id.car_bound_tab_step2);
		step3Tab = (RelativeLayout) findViewById(R.id.car_bound_tab_step3);
		step1Tab.setOnClickListener(this);
		step2Tab.setOnClickListener(this);
		step3Tab.setOnClickListener(this);
		
		step1Text = (TextView) findViewById(R.id.bound_textview_step1);
		step2Text = (TextView) findViewById(R.id.bound_textview_step2);
		step3Text = (TextView) findViewById(R.id.bound_textview_step3);
		carPhotoText = (TextView) findViewById(R.id.bound_txt_car_photo);
		drivingCardPhotoText = (TextView) findViewById(R.id.bound_txt_driving_card_photo);
		
		step1Arrow = (ImageView) findViewById(R.id.bound_imageview_step1);
		step2Arrow = (ImageView) findViewById(R.id.bound_imageview_step2);
		carPhotoView = (ImageView) findViewById(R.id.bound_imv_car_photo);
		drivingCardPhotoView = (ImageView) findViewById(R.id.bound_imv_driving_card_photo);
		
		step1Panel = (LinearLayout) findViewById(R.id.lly_bound_car_step1);
		step2Panel = (LinearLayout) findViewById(R.id.lly_bound_car_step2);
		step3Panel = (LinearLayout) findViewById(R.id.lly_bound_car_step3);
		
		carPhotoLayout = (LinearLayout) findViewById(R.id.bound_llay_car_photo);
		drivingCardPhotoLayout = (LinearLayout) findViewById(R.id.bound_llay_driving_card_photo);
		carPhotoLayout.setOnClickListener(this);
		drivingCardPhotoLayout.setOnClickListener(this);
		
		plateEdit = (EditText) findViewById(R.id.bound_edt_input_license);
		engineIdEdit = (EditText) findViewById(R.id.bound_edt_input_engineID);
		vinEdit = (EditText) findViewById(R.id.bound_edt_input_vin);
		ownerNameEdit = (EditText) findViewById(R.id.bound_edt_input_owner_name);
		ownerIdEdit =  (EditText) findViewById(R.id.bound_edt_input_owner_id);
		
		// Each field gets a focus listener that handles its hint text when focus changes.
		setHintOnFocus(plateEdit, getString(R.string.usreInfo_carNumberInput));
		setHintOnFocus(engineIdEdit, getString(R.string.input_car_engineID));
		setHintOnFocus(vinEdit, getString(R.string.input_car_vin));
		setHintOnFocus(ownerNameEdit, getString(R.string.input_owner_name));
		setHintOnFocus(ownerIdEdit, getString(R.string.input_owner_id));

		nextButton = (Button) findViewById(R.id.bound_button_next);
		nextButton.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(R.id.bound_llayout_back);
		backLayout.setOnClickListener(this);
		
		// Restores the photo path, source, photo names and bound car id after the activity is
		// recreated, e.g. while the camera app was in front; the step follows in
		// onRestoreInstanceState.
		if (savedInstanceState != null) {
			filePath = savedInstanceState.getString("filePath");
			photoSource = savedInstanceState.getInt("fromCamera");
			carPhotoName = savedInstanceState.getString("carPhotoName");
			drivingCardPhotoName = savedInstanceState.getString("drivingCardPhotoName");
			boundCarId = savedInstanceState.getString("boundCarId");
		}
		
		// step is 0 here and case 0 has no checks, so this always shows the first panel and speaks
		// its prompt.
		goToStep(step);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The edit texts hold their text again only now: the saved step (at most the photo panel,
		// as step 3 submits) is reached one step at a time, each step's check copying its fields.
		for (int i = 1; i <= Math.min(savedInstanceState.getInt("step"), 2); i++) {
			goToStep(i);
		}
	}
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // filePath is saved only when non-empty; photoSource goes under the key "fromCamera",
        // which onCreate reads back with a default of 0.
        if (!TextUtils.isEmpty(filePath)) {
            outState.putString("filePath", filePath);
        }
        outState.putInt("step", step);
        outState.putString("carPhotoName", carPhotoName);
        outState.putString("drivingCardPhotoName", drivingCardPhotoName);
        outState.putString("boundCarId", boundCarId);
        outState.putInt("fromCamera", photoSource);
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bound_llayout_back:	//返回 
			// The visible panel, not the step field, decides where back goes; after a submission
			// step is 3 but step3Panel still shows, so back returns to the owner panel.
			if (step3Panel.isShown()) {
				goToStep(1);
			} else if (step2Panel.isShown()) {
				goToStep(0);
			} else if (step1Panel.isShown()) {
				VoicePrompt.stop();
				finish();
			}
			break;
		case R.id.car_bound_tab_step1:  //步骤一
			// Tabs go through goToStep, so a tab two steps ahead, e.g. step 3 tab while on step 0,
			// is silently ignored.
			goToStep(0);
			break;
		case R.id.car_bound_tab_step2:  //步骤二
			goToStep(1);
			break;
		case R.id.car_bound_tab_step3:  //步骤三
			goToStep(2);
			break;
		case R.id.bound_llay_car_photo: //车辆照片
			VoicePrompt.stop();
			openPhotoPicker(v);
			break;
		case R.id.bound_llay_driving_card_photo: //车辆行驶证照片
			VoicePrompt.stop();
			openPhotoPicker(v);
			break;
		case R.id.bound_button_next: //下一步
			// At step 3 a further press calls submitBoundCar directly, which retries the
			// submission or the photo upload without rechecking.
			if (step == 0) {
				goToStep(1);
			} else if (step == 1) {
				goToStep(2);
			} else if (step == 2) {
				goToStep(3);
			} else if (step == 3) {
				//开始提交车辆信息
				submitBoundCar();
			}
			break;

		default:
			break;
		}
	}
	
	//设置EditText输入框焦点切换时的提示文字
	private void setHintOnFocus(EditText editText, String hintString) {
		editText.setOnFocusChangeListener(new PlateInputFocusListener(this, hintString, editText));
	}
	
	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		// Only the last decoded and rotated bitmaps are released here; earlier picks were replaced
		// in the fields.
		if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
			scaledBitmap.recycle();
		}
		if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
			rotatedBitmap.recycle();
		}
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Validates the data of the step being left, then updates step, tab colours, arrows, panels
	 * and the spoken prompt; moving backwards is always allowed.
	 */
	private void goToStep(int goToStep) {
		boolean stepDataOk = true;
		
		// Example: with step 0, goToStep(1) passes but goToStep(2) returns here; with step 2,
		// goToStep(0) passes.
		if (goToStep > step && goToStep != (step + 1)) {
			return;		//只能跳到当前步骤或者下一步骤
		}
		
		switch (goToStep) {
		case 1:
			// Moving to step 1 copies and checks the car fields; the first empty one stops with a
			// spoken and toasted message and leaves step unchanged. This runs also when coming
			// back from step 2.
			plateNumber = plateEdit.getText().toString();
			if (plateNumber == null || plateNumber.equals("")) {
				VoicePrompt.stop();
				String remind = "车牌号不能为空";
				VoicePrompt.speak(remind);
				ToastUtil.show(this, remind);
				stepDataOk = false;
				break;
			}
			
			engineId= engineIdEdit.getText().toString();
			if (engineId == null || engineId.equalsIgnoreCase("")) {
				VoicePrompt.stop();
				String remind = "发动机号不能为空";
				VoicePrompt.speak(remind);
				ToastUtil.show(this, remind);
				stepDataOk = false;
				break;
			}
			
			vin = vinEdit.getText().toString();
			if (vin == null || vin.equalsIgnoreCase("")) {
				VoicePrompt.stop();
				String remind = "车架号不能为空";
				VoicePrompt.speak(remind);
				ToastUtil.show(this, remind);
				stepDataOk = false;
				break;
			}
			break;
			
		case 2:
			// Both owner fields are copied before either check, so ownerId is updated even when
			// ownerName is empty.
			ownerName = ownerNameEdit.getText().toString();
			ownerId = ownerIdEdit.getText().toString();
			
			if (ownerName == null || ownerName.equals("")) {
				VoicePrompt.stop();
				String remind = "车主姓名不能为空";
				VoicePrompt.speak(remind);
				ToastUtil.show(this, remind);
				stepDataOk = false;
				break;
			}
			if (ownerId == null || ownerId.equals("")) {
				VoicePrompt.stop();
				String remind = "车主身份证号不能为空";
				VoicePrompt.speak(remind);
				ToastUtil.show(this, remind);
				stepDataOk = false;
				break;
			}
			break;
		case 3:
			// Both the name and the saved File must be set; the car photo is checked first, so
			// only its message is shown when both are missing.
			if (carPhotoName == null || carPhotoFile == null) {
				VoicePrompt.stop();
				String remind = "车辆照片不能为空";
				VoicePrompt.speak(remind);
				ToastUtil.show(this, remind);
				stepDataOk = false;
				break;
			}
			if (drivingCardPhotoName == null || drivingCardPhotoFile == null) {
				VoicePrompt.stop();
				String remind = "车辆行驶证照片不能为空";
				VoicePrompt.speak(remind);
				ToastUtil.show(this, remind);
				stepDataOk = false;
				break;
			}
			break;
		}
		
		// A failed check returns before step changes, so the panel stays as it was.
		if (stepDataOk) {
			step = goToStep;
		} else {
			return;
		}
		
		if (goToStep == 0) {
			//第一步，请输入车牌号码、车辆车架号等车辆信息
			VoicePrompt.stop();
			VoicePrompt.speak("每个用户最多智能绑定3辆车。  车辆绑定第一步，请输入车牌号码、车辆发动机号、车架号等车辆信息");
			step1Text.setTextColor(getResources().getColor(R.color.red));
			step1Arrow.setBackgroundResource(R.drawable.arrow_select);
			step2Text.setTextColor(getResources().getColor(R.color.black));
			step2Arrow.setBackgroundResource(R.drawable.arrow_noselect);
			step3Text.setTextColor(getResources().getColor(R.color.black));
			
			step1Panel.setVisibility(View.VISIBLE);
			step2Panel.setVisibility(View.GONE);
			step3Panel.setVisibility(View.GONE);
		} else if (goToStep == 1) {
			//第二部，请输入车主姓名、车主身份证号等车主信息
			VoicePrompt.stop();
			VoicePrompt.speak("车辆绑定第二步，请输入车主姓名、车主身份证号等车主信息");
			step1Text.setTextColor(getResources().getColor(R.color.black));
			step1Arrow.setBackgroundResource(R.drawable.arrow_noselect);
			step2Text.setTextColor(getResources().getColor(R.color.red));
			step2Arrow.setBackgroundResource(R.drawable.arrow_select);
			step3Text.setTextColor(getResources().getColor(R.color.black));
			
			step1Panel.setVisibility(View.GONE);
			step2Panel.setVisibility(View.VISIBLE);
			step3Panel.setVisibility(View.GONE);
		} else if (goToStep == 2) {
			//第三步，请上传车辆相片、车辆行驶证相片等相关资料
			VoicePrompt.stop();
			VoicePrompt.speak("车辆绑定第三部，请上传车辆相片、车辆行驶证相片等相关资料");
			step1Text.setTextColor(getResources().getColor(R.color.black));
			step1Arrow.setBackgroundResource(R.drawable.arrow_noselect);
			step2Text.setTextColor(getResources().getColor(R.color.black));
			step2Arrow.setBackgroundResource(R.drawable.arrow_noselect);
			step3Text.setTextColor(getResources().getColor(R.color.red));
			
			step1Panel.setVisibility(View.GONE);
			step2Panel.setVisibility(View.GONE);
			step3Panel.setVisibility(View.VISIBLE);
		} else if (goToStep == 3) {
			//提交边按车辆信息
			submitBoundCar();
		}
	}

	//设置返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key in every case and returns false for other keys without calling
		// super; unlike the back layout, finishing here does not stop the voice prompt.
		boolean backKeyPressed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (step3Panel.isShown()) {
				goToStep(1);
			} else if (step2Panel.isShown()) {
				goToStep(0);
			} else if (step1Panel.isShown()) {
				finish();
			}
		} else {
			backKeyPressed = false;
		}
		return backKeyPressed;
	}

	
	private void openPhotoPicker(View vw) {
		if (photoOptions != null) {
			// The clicked layout goes to both the popup and the listener; onActivityResult later
			// tells the two photos apart by comparing requestCode with these layout ids.
			ActionSheetPopup asp = new ActionSheetPopup(this.context, vw, this.context.getString(R.string.take_event_photo), this.photoOptions);
			asp.setListener(new PhotoSelectListener(this, vw));
			asp.show();
		}
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {		//activity成功获取图片
			// A camera result carries no data here; the photo is expected at the path already held
			// in filePath.
			if(photoSource == 0) {  //返回来自相机
				if (filePath == null || filePath.equals("")) {
					ToastUtil.show(this, "拍照失败");
				}
			} else if (photoSource == 1) {  //返回来自相册
				if (data == null) {
					filePath = null;
					ToastUtil.show(context, "选择图片文件出错");
				} else {
					Uri photoUri = data.getData();
					if (photoUri == null) {
						filePath = null;
						ToastUtil.show(context, "选择图片文件出错");
					} else {
						String[] projection = { MediaStore.Images.Media.DATA };
						// Asks the media store for the file path behind the content Uri; without a
						// cursor the Uri's own path is used.
						Cursor cursor = managedQuery(photoUri, projection, null, null, null);
						if (cursor != null) {
							int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
							cursor.moveToFirst();
							filePath = cursor.getString(columnIndex);
						} else {
							filePath = photoUri.getPath();
						}
						// Only all-lowercase or all-uppercase extensions pass: "a.jpg" and "a.JPG"
						// are accepted, "a.Jpg" is rejected and clears filePath.
						if (filePath != null && (filePath.endsWith(".png") || filePath.endsWith(".PNG") ||
								filePath.endsWith(".jpg") || filePath.endsWith(".JPG") ||
								filePath.endsWith(".jpeg") || filePath.endsWith(".JPEG") ||
								filePath.endsWith(".gif") || filePath.endsWith(".GIF"))) {
							//设置照片文件名称
							String[] strings = filePath.split("/");
							if (requestCode == R.id.bound_llay_car_photo) {
								carPhotoName = strings[strings.length - 1];
							} else if (requestCode == R.id.bound_llay_driving_card_photo) {
								drivingCardPhotoName = strings[strings.length - 1];
							}
						} else {
							filePath = null;
							ToastUtil.show(context, "选择图片文件不正确");
						}
					}
				}
			} else {
				ToastUtil.show(this, "请选择获取照片的方式");
			}
			
			// Runs for camera and gallery results alike; a null filePath skips decoding and
			// display.
			if (filePath != null) {
				int exif = ImageUtils.readExifOrientation(filePath);
				
			    // Decodes the file sampled down toward the screen size, then rotates it by its
			    // EXIF orientation so it displays upright.
			    scaledBitmap = ImageUtils.decodeSampledBitmap(filePath, screenWidth, screenHeight);
			    rotatedBitmap = ImageUtils.rotateBitmap(scaledBitmap, exif);
				
			    if (requestCode == R.id.bound_llay_car_photo) {
			    	carPhotoView.setVisibility(ImageView.VISIBLE);
			    	carPhotoText.setVisibility(TextView.GONE);
			    	carPhotoView.setImageBitmap(rotatedBitmap);
			    	
			    	// The rotated bitmap, not the original file, is what gets saved and later
			    	// uploaded.
			    	selectedPhotoIndex = 0;
			    	savePhotoFile(rotatedBitmap, carPhotoName, selectedPhotoIndex);
				} else if (requestCode == R.id.bound_llay_driving_card_photo) {
					drivingCardPhotoView.setVisibility(ImageView.VISIBLE);
					drivingCardPhotoText.setVisibility(TextView.GONE);
					drivingCardPhotoView.setImageBitmap(rotatedBitmap);
					
					selectedPhotoIndex = 1;
					savePhotoFile(rotatedBitmap, drivingCardPhotoName, selectedPhotoIndex);
				}
			}
		} else {
			ToastUtil.show(this, "获取照片失败");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Compresses the bitmap into a file of the given name under Constants.PHOTO_DIR and records
	 * that file as the car photo when photoType is 0, else as the driving-licence photo.
	 */
	private void savePhotoFile(Bitmap croppedBitmap, String fileName, int photoType) {
		File directory = Constants.PHOTO_DIR;
		File graphic = FileUtil.getChildFile(directory, fileName);
		FileOutputStream fout = null;
		
		try {
			fout = new FileOutputStream(graphic.toString());
			//格式代码：jpg为0，png为1，其他为2
			if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) {
				ImageUtils.compressToFile(croppedBitmap, fout, 0);
			} else if(fileName.endsWith(".png")) {
				ImageUtils.compressToFile(croppedBitmap, fout, 1);
			} else {
				ImageUtils.compressToFile(croppedBitmap, fout, 2);
			}
			// On an exception close is skipped and the trace is only printed; the File field below
			// is set anyway.
			fout.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (photoType == 0) {
			carPhotoFile = graphic;
		} else {
			drivingCardPhotoFile = graphic;
		}
	}
	
	/**
	 * 在发送绑定请求之前，显示进度框，并及时更新绑定的进度
	 */
	private void submitBoundCar() {
		// The dialog is shown before the request starts and cannot be dismissed by touching
		// outside it.
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(false);
		// A set bound car id means the car data was already accepted, so only the photo upload is
		// repeated.
		if (boundCarId != null) {
			uploadPhoto();
		} else {
			// The car info item is filled from the values copied during the step checks, not
			// reread from the edit texts.
			carInfoItem.setLicense(plateNumber);
			carInfoItem.setEngine(engineId);
			carInfoItem.setCarSn(vin);
			carInfoItem.setOwner(ownerName);
			carInfoItem.setOwnerId(ownerId);
			new SubmitBoundCarTask(this).start();
		}
	}

	/**
	 * Lets outside classes start the next photo upload on this activity.
	 */
	public static void triggerUpload(BoundCarActivity activity) { activity.uploadPhoto();}
	
	/**
	 * Fills photoName, photoPath and photoCode for the photo chosen by photoType and starts the
	 * upload task, which reads them through the static getters.
	 */
	private void uploadPhoto() {
		if (photoType == 0) {
			// If the saved file is missing, nothing is uploaded and no message is shown.
			if (carPhotoFile.exists()) {
				photoName = carPhotoName;
				photoPath = carPhotoFile.getAbsolutePath();
				photoCode = "1";
			} else {
				return;
			}
		} else if (photoType == 1) {
			if (drivingCardPhotoFile.exists()) {
				photoName = drivingCardPhotoName;
				photoPath = drivingCardPhotoFile.getAbsolutePath();
				photoCode = "2";
			} else {
				return;
			}
		}
		
		// For a photoType other than 0 or 1 the task still starts, using whatever the three photo
		// fields last held.
		new UploadPhotoTask(this).start();
	}

}
