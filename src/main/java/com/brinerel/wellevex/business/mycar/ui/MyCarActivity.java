/*
 * Shows the signed-in user's vehicles, either as one car's detail panel or as a list, plus
 * full-size views of a car photo or driving-licence photo. loadCars hides every panel, shows the
 * progress dialog and starts MyCarLoadThread. The handler, threads and listeners are all built
 * with this activity and reach its fields through the static accessors at the bottom.
 * showCarDetail and showCarList refill carList through dataLoader.fillCarList and start one image
 * thread per car. Back handling depends on three flags, photoShown, listMode and fromList, and the
 * class-wide static selectedIndex picks the car whose photos are enlarged.
 */
package com.brinerel.wellevex.business.mycar.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.myCar.CarInfosVo;

import wellevex.BoundCarDialogListener;
import wellevex.CarImageLoadThread;
import wellevex.CarInfoAdapter;
import wellevex.CarInfoList;
import wellevex.CarLicenseImageLoadThread;
import wellevex.Constants;
import wellevex.FileUtil;
import wellevex.ImageUtils;
import wellevex.LogTag;
import wellevex.MyCarHandler;
import wellevex.MyCarItemClickListener;
import wellevex.MyCarLoadThread;
import wellevex.MyCarExitListener;
import wellevex.MyCarLogic;
import wellevex.MyCarOptionClickListener;
import wellevex.MyCarRefreshClickListener;
import wellevex.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * 车辆信息查看主控界面
 */
public class MyCarActivity extends Activity implements OnClickListener {

	/** android平台日志输出类 */
	private static final LogTag log = new LogTag("MyCarActivity");

	/** 车辆基础信息Model */
	private CarInfosVo carInfo = new CarInfosVo();

	/**只在查看多辆车时使用，表示当前选中位置 */
	private static int selectedIndex;

	/** 车辆列表信息 */
	private CarInfoList carList = new CarInfoList();

	/** 界面信息加载线程的进度对话框对象 */
	private ProgressDialog progressDialog;

	/** 车辆图片专用图标存储路径 */
	private final String carIconDir = Constants.basePath + "/carIcon";

	// 数据加载器
	private MyCarLogic dataLoader;

	// UI组件
	/** 车辆列表 **/
	private ListView carListView;
	/** 返回按钮 */
	private LinearLayout backLayout;

	private LinearLayout moreLayout;// 下方更多按钮

	/**
	 * Clicking this layout runs MyCarRefreshClickListener, set in onCreate.
	 */
	private LinearLayout nullDataLayout;// 空数据布局

	// 车牌,引擎号，vin码，车主姓名，车主证件号，审核状态
	private TextView licenseText, engineNoText,vinText, ownerText, ownerIdText,statusText;
	private TextView noDataText;
	/** 在查看单个车辆信息的时候布局显示 */
	private LinearLayout carLayout;

	/**
	 * Only one of these is shown at a time; loadCars hides both until data arrives.
	 */
	private LinearLayout detailLayout, multiCarLayout;

	/** 车辆图像 */
	private ImageView carPhotoView, drivingCardView;

	//车辆照片显示控件
	private TextView photoDetailTitle;
	private ImageView photoDetailImage;
	/**
	 * Overlay that replaces carLayout while an enlarged photo is on screen.
	 */
	private RelativeLayout photoDetailLayout;

	/**
	 * True while the overlay is visible, so the back key closes the photo before doing anything
	 * else.
	 */
	private boolean photoShown;
	// 从列表到明细查看的标志，如果是的话，在点击返回键时，应该跳到列表显示
	private boolean fromList = false;

	// 是否允许添加车辆信息
	private boolean canAdd = true;

	// 消息的handler
	private Handler handler = new MyCarHandler(this);

	// 是否是修改车辆信息
	private boolean listMode;
	/** 车辆列表适配器 */
	private CarInfoAdapter adapter;

	// 画面宽高等参数
	private int screenWidth, screenHeight;
	// 如果其他调用此页面返回后调用此方法重载车辆数据
	private boolean reloadOnResume;

	/**
	 * 功能描述：Activity创建时被调用 输入参数：Bundle 输出参数：void
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the display awake while this screen is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 把activity加入ActivityManager中
		WelleVexApplication.addActivity(this);
		
		// 手动进行gargbage collection
		System.gc();
		
		// The title-bar feature must be requested before setContentView, because Android rejects
		// window features once content is set.
		setContentView(R.layout.mycar);

		// selectedIndex is static, so every instance shares it; -1 means no car is chosen yet. The
		// photo cases in onClick index carList with it, so it must hold a valid position before
		// those views are tapped.
		selectedIndex = -1;
		// 初始化进度对话框
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.please_waite));
		// Turns carInfo into the entries of carList through fillCarList.
		dataLoader = new MyCarLogic(this);
		// 车辆图像部分
		carPhotoView = (ImageView) findViewById(R.id.view_mycar);
		drivingCardView = (ImageView) findViewById(R.id.imv_drving_card);
		carPhotoView.setOnClickListener(this);
		// Both image views route to onClick, which opens the enlarged-photo overlay.
		drivingCardView.setOnClickListener(this);
		
		// 车辆信息布局
		carLayout = (LinearLayout) findViewById(R.id.llayout_mycar);
		
		// 详细
		detailLayout = (LinearLayout) findViewById(R.id.llayout_mycar_detail);
		
		// 多辆车布局
		multiCarLayout = (LinearLayout) findViewById(R.id.llayout_multy_car);

		
		// 空数据画面
		nullDataLayout = (LinearLayout) findViewById(R.id.mycar_lly_data_null);
		nullDataLayout.setVisibility(View.GONE);
		// The empty-data panel doubles as a retry button.
		nullDataLayout.setOnClickListener(new MyCarRefreshClickListener(this));

		// 在布局上添加返回键的内容
		backLayout = (LinearLayout) findViewById(R.id.mycar_llayout_back);
		backLayout.setOnClickListener(this);
		
		// 更多
		moreLayout = (LinearLayout) findViewById(R.id.mycar_lly_more);
		moreLayout.setOnClickListener(this);

		// 车牌号
		licenseText = (TextView) findViewById(R.id.txt_car_license);
		engineNoText = (TextView) findViewById(R.id.txt_car_engine_no);
		vinText = (TextView) findViewById(R.id.txt_mycar_vinID);
		
		ownerText = (TextView) findViewById(R.id.txt_mycar_owner);
		ownerIdText = (TextView) findViewById(R.id.txt_mycar_ownerID);
		statusText = (TextView)findViewById(R.id.txt_mycar_status);
		// 车辆信息为空时显示的TextView
		noDataText = (TextView) findViewById(R.id.mycar_txt_no_data);
		// 多辆车时显示的列表
		carListView = (ListView) findViewById(R.id.mycar_listview);

		//车辆照片大图显示
		photoDetailLayout = (RelativeLayout) findViewById(R.id.relayout_car_photo_detail);
		photoDetailLayout.setVisibility(View.GONE);
		// The overlay starts hidden, and photoShown is kept in step with its visibility.
		photoShown = false;
		photoDetailImage = (ImageView)findViewById(R.id.imv_car_photo_detail);
		photoDetailTitle = (TextView)findViewById(R.id.car_photo_title_detail);
		
		// 用于车辆信息
		adapter = new CarInfoAdapter(this, carList.cars);
		// 点击item进入到详情
		carListView.setOnItemClickListener(new MyCarItemClickListener(this));
		// Loading starts last, so every view and the adapter exist before the load thread or
		// handler touch them.
		loadCars();
	}

	/**
	 * 重写onResume()方法
	 */
	protected void onResume() {
		super.onResume();
		//用于从详细/列表画面 返回时重新加载车辆信息
		if(reloadOnResume){
			// The flag is cleared right after use, so one setReloadOnResume call gives exactly one
			// reload.
			loadCars();
			reloadOnResume = false;
		}
	}
	//显示一个车辆信息
	public static void showCarDetail(MyCarActivity context) {
		// Shows the single-car panel. It rebuilds carList from carInfo and fills the text fields
		// from element 0. If fillCarList returns false, the fields keep their old text and no
		// photos load.
		context.detailLayout.setVisibility(View.VISIBLE);
		context.multiCarLayout.setVisibility(View.GONE);
		context.carList.cars.clear();
		if (context.dataLoader.fillCarList(context.carList,
				context.carInfo)) {
			context.licenseText.setText(context.carList.cars.get(0)
					.getLicense());
			context.engineNoText.setText(context.carList.cars.get(0)
					.getEngine());
			context.vinText.setText(context.carList.cars.get(0)
					.getCarSn());
			context.ownerText.setText(context.carList.cars.get(0).getOwner());
			
			// Audit flag to status text: 0 is newly created, 1 is audit requested, 2 is approved,
			// 3 is rejected.
			int auditFlag = context.carList.cars.get(0).getAuditFlag();
			switch (auditFlag) {
			case 0:
				context.statusText.setText(context.getString(R.string.new_create_car));
				break;
			case 1:
				context.statusText.setText(context.getString(R.string.request_audit));
				break;
			case 2:
				context.statusText.setText(context.getString(R.string.auditFlag_ok));
				break;
			case 3:
				context.statusText.setText(context.getString(R.string.auditFlag_fail));
				break;
			// Any other flag value leaves statusText unchanged from its previous content.
			default:
				break;
			}
			
			context.ownerIdText.setText(context.carList.cars.get(0)
					.getOwnerId());			
			// Photo threads start only when external storage is mounted; otherwise a toast says
			// images are unavailable.
			if(FileUtil.isSdCardAvailable()){
				context.loadCarPhotos();
				context.loadDrivingCardPhotos();
			}else {
				ToastUtil.showToast(context, "存储卡已拔出，暂不支持图像功能");
			}
		}
	}

	//显示车辆列表
	public static void showCarList(MyCarActivity context) {
		// Shows the list panel and rebuilds carList the same way as showCarDetail.
		context.detailLayout.setVisibility(View.GONE);
		context.multiCarLayout.setVisibility(View.VISIBLE);
		// 查找CarLIist要先清空
		context.carList.cars.clear();
		// The adapter was built in onCreate over carList.cars itself. Clearing and refilling that
		// same list, instead of replacing it, keeps the adapter pointing at current data.
		if (context.dataLoader.fillCarList(context.carList,
				context.carInfo)) {
			// 给listview赋值
			context.carListView.setAdapter(context.adapter);
		}

		// 填充车辆图片显示

		if(FileUtil.isSdCardAvailable()){
			// Unlike showCarDetail, photo loading here runs whether or not fillCarList succeeded;
			// with an empty list no threads start.
			context.loadCarPhotos();
			context.loadDrivingCardPhotos();
		}else {
			ToastUtil.showToast(context, "存储卡已拔出，暂不支持图像功能");
		}
	}

	//可以被外部调用的重新读车辆信息
	public static void reloadCars(MyCarActivity context) {
		// Public entry point for other classes, since loadCars is private.
		context.loadCars();
	}
	
	/**
	 * 啟動進度對話框，開始讀取車輛信息。
	 */
	private void loadCars() {
		// 先隠藏所有View
		detailLayout.setVisibility(View.GONE);
		multiCarLayout.setVisibility(View.GONE);
		// The empty-data panel is hidden too, so a retry never shows stale panels behind the
		// progress dialog.
		nullDataLayout.setVisibility(View.GONE);
		// The dialog is exposed through getProgressDialog so other classes can dismiss it.
		progressDialog.show();
		new MyCarLoadThread(this).start();
	}
	
	/**
	 * 车辆图片显示加载
	 */
	private void loadCarPhotos() {
		// 获取屏幕的width和height
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		// Screen size is recorded here, before any image thread starts, and read back through
		// getScreenWidth and getScreenHeight. Both stay 0 until this method first runs.
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		if (carList.cars.size() != 0) {
			for (int i = 0; i < carList.cars.size(); i++) {
				String photoUrl = carList.cars.get(i).getCarIconUrl();
				// One thread per car, given the car's position i with its photo URL. For three
				// cars, threads start for positions 0, 1 and 2.
				new CarImageLoadThread(this, photoUrl, i).start();
			}
		}
	}

	/**
	 * 行驶证图片显示加载
	 */
	private void loadDrivingCardPhotos() {
		if(carList.cars.size()!=0){
			for (int i = 0; i < carList.cars.size(); i++) {
				String photoUrl = carList.cars.get(i).getLicenceIconUrl();
				// Same pattern as loadCarPhotos, but with each car's licence image URL.
				new CarLicenseImageLoadThread(this, photoUrl, i).start();
			}
		}
	}

	/**
	 * 功能描述：Activity被加入清除队列 输入参数：无 输出参数：无
	 */
	protected void onDestroy() {
		// 把activity从ActivityManager中移除
		WelleVexApplication.removeActivity(this);
		// The activity is removed from the application's list before the framework tears it down.
		System.gc();
		super.onDestroy();
	}

	/**
	 * 功能描述：点击事件处理方法 输入参数：View 输出参数：void
	 */
	public void onClick(View clickedView) {
		switch (clickedView.getId()) {
		case R.id.mycar_llayout_back:
			// The back button returns from detail to list only when listMode and fromList are both
			// true, then clears listMode. In every other case it finishes. Unlike the back key, it
			// does not close an open enlarged photo.
			if(listMode){	
				if(!fromList){
					finish();
				}else{
					detailLayout.setVisibility(View.GONE);
					multiCarLayout.setVisibility(View.VISIBLE);
					listMode=false;
				}
			}else{
				finish();
			}
			break;
		case R.id.mycar_lly_more:
			// Builds an options sheet from my_car_dialog using the dialog style.
			final Dialog dialog = new Dialog(this,R.style.dialog);
	        LayoutInflater inflater =LayoutInflater.from(this);
	        View view = inflater.inflate(R.layout.my_car_dialog, null);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
	        dialog.setContentView(view);
	        TextView addCar = (TextView) view.findViewById(R.id.txt_add_car_info);
	        TextView modifyCar = (TextView) view.findViewById(R.id.txt_modify_car_info);
	        // Window attributes are changed after show. Width is set to the display width and
	        // gravity to bottom, so on a 720-pixel-wide display the sheet is 720 wide and anchored
	        // to the screen's bottom edge.
	        dialog.show();
	        //控制dialog的宽度跟窗口一样
	        Display display = this.getWindowManager().getDefaultDisplay();  
	        Window window = dialog.getWindow();  
	        WindowManager.LayoutParams lp = window.getAttributes();  
	        lp.width = display.getWidth();
	        window.setGravity(Gravity.BOTTOM);  
	        window.setAttributes(lp);
	        // 显示“添加车辆信息”文字的控制
	        if(canAdd){
	        	//只能进行添加操作，修改文字不显示
	        	addCar.setVisibility(View.VISIBLE);
	        	// Add is always visible; modify shows only when canAdd is false and listMode is
	        	// true.
	        	modifyCar.setVisibility(View.GONE);
	        }else{
	        	if(!listMode){
	        		//单车
	        		addCar.setVisibility(View.VISIBLE);
		        	modifyCar.setVisibility(View.GONE);
	        	}else{
	        		addCar.setVisibility(View.VISIBLE);
	        		modifyCar.setVisibility(View.VISIBLE);
	        	}
	        	
	        }
	        
	        //整个对话框监听
	        MyCarOptionClickListener clickListener = new MyCarOptionClickListener(this,dialog);
			//点击"添加车辆信息"文字
			addCar.setOnClickListener(clickListener);
			//点击"修改车辆信息"文字
			modifyCar.setOnClickListener(clickListener);
			break;
		// Opens the car photo full size only if its bitmap has been loaded for the car at
		// selectedIndex; otherwise the tap does nothing.
		case R.id.view_mycar:
			// 显示车辆照片大图
			if(carList.cars.get(selectedIndex).getCarIcon()!=null){
				photoDetailImage.setImageBitmap(carList.cars.get(selectedIndex).getCarIcon());
				photoDetailTitle.setText("车辆照片");
				// Hides carLayout and sets photoShown, so the next back-key press restores the
				// normal view.
				carLayout.setVisibility(View.GONE);
				photoDetailLayout.setVisibility(View.VISIBLE);
				photoShown = true;
			}
			break;
		// Same as the car-photo case, but for the licence bitmap and its title.
		case R.id.imv_drving_card:
			// 显示行驶证照片大图
			if(carList.cars.get(selectedIndex).getLicenceIcon()!=null){
				photoDetailImage.setImageBitmap(carList.cars.get(selectedIndex).getLicenceIcon());
				photoDetailTitle.setText("行驶证照片");
				carLayout.setVisibility(View.GONE);
				photoDetailLayout.setVisibility(View.VISIBLE);
				photoShown = true;
			}
			break;
		default:
			break;
		}
	}



	/**
	 * 保存图片到临时文件
	 * 
	 * @param bitmap 要保存的图片
	 * @return 文件路径
	 */
	public static String saveBitmap(MyCarActivity activity,Bitmap bitmap) {
		// Delegates to the private overload.
		return saveBitmap(bitmap);
	}
	
	/**
	 * Writes the bitmap to a file under Constants.tempDir named by a random integer from 0 to 49,
	 * so repeated calls can land on the same file name.
	 */
	private static String saveBitmap(Bitmap bitmap) {
		String path = null;
		Random ran = new Random();
		String photoFileName = Integer.toString(ran.nextInt(50));
		File tmpPhotoFile = FileUtil.getChildFile(Constants.tempDir,
				photoFileName);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(tmpPhotoFile);
			ImageUtils.compressToFile(bitmap, fos, 2);
		} catch (FileNotFoundException e) {
			e.printStackTrace(); 
		}
		// The returned path is the File's string form, built from tempDir and the random name.
		path = tmpPhotoFile.toString();
		return path;
	}
	
	
	/**
	 * 控制点击单车进入详细页面
	 */
	public static int getSelectedIndex(){
		// Returns -1 until setSelectedIndex is called after onCreate.
		return selectedIndex;
	}
	
	public static void setSelectedIndex(int index){
		selectedIndex = index;
	}
	
	/**
	 * Offers to bind a car when none was found: confirm goes to BoundCarDialogListener, cancel to
	 * MyCarExitListener.
	 */
	public static void showBindCarDialog(MyCarActivity context){
		new AlertDialog.Builder(context)
		.setTitle("没有车辆信息")
		.setMessage("没有查询到车辆信息，是否现在绑定车辆呢")
		.setPositiveButton(context.getString(R.string.common_confirmed),
				new BoundCarDialogListener(context))
		.setNegativeButton(context.getString(R.string.common_unconfirmed),
				new MyCarExitListener(context)).create().show();
	}
	

	/**
	 * Sets reloadOnResume to true, so the next onResume runs loadCars.
	 */
	public static void setReloadOnResume(MyCarActivity context, boolean value) {
		context.reloadOnResume = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The back key is always consumed here. Priority order: close the enlarged photo, then
		// return from detail to list when listMode and fromList are both set, else finish. Other
		// keys go to the framework.
		boolean handled = false;
		// 返回键：先关闭大图，再从详细返回列表，否则关闭画面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(photoShown){
				photoDetailLayout.setVisibility(View.GONE);
				carLayout.setVisibility(View.VISIBLE);
				photoShown = false;
			}else if(listMode&&fromList){
				detailLayout.setVisibility(View.GONE);
				multiCarLayout.setVisibility(View.VISIBLE);
				listMode=false;
			}else{
				finish();				
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	public static LinearLayout getNullDataLayout(MyCarActivity context) {
		return context.nullDataLayout;
	}

	public static LinearLayout getDetailLayout(MyCarActivity context) {
		return context.detailLayout;
	}

	public static LinearLayout getMultiCarLayout(MyCarActivity context) {
		return context.multiCarLayout;
	}

	public static TextView getNoDataText(MyCarActivity context) {
		return context.noDataText;
	}

	public static TextView getLicenseText(MyCarActivity context) {
		return context.licenseText;
	}

	public static TextView getEngineNoText(MyCarActivity context) {
		return context.engineNoText;
	}

	public static TextView getVinText(MyCarActivity context) {
		return context.vinText;
	}

	public static TextView getOwnerText(MyCarActivity context) {
		return context.ownerText;
	}
	
	public static TextView getStatusText(MyCarActivity context) {
		return context.statusText;
	}

	public static TextView getOwnerIdText(MyCarActivity context) {
		return context.ownerIdText;
	}


	public static ImageView getCarPhotoView(MyCarActivity context) {
		return context.carPhotoView;
	}

	public static ImageView getDrivingCardView(MyCarActivity context) {
		return context.drivingCardView;
	}

	/**
	 * The adapter wraps carList.cars, so its contents change whenever showCarList refills that
	 * list.
	 */
	public static CarInfoAdapter getAdapter(MyCarActivity context) {
		return context.adapter;
	}
	
	public static MyCarLogic getDataLoader(MyCarActivity context){
		return context.dataLoader;
	}

	public static void setCarInfo(MyCarActivity context,CarInfosVo vo) {
		// The value set here is what fillCarList reads in showCarDetail and showCarList.
		context.carInfo = vo;
	}
	
	public static CarInfosVo getCarInfo(MyCarActivity context){
		return context.carInfo;
	}

	public static CarInfoList getCarList(MyCarActivity context) {
		// Returns the live list object rather than a copy, so callers see and affect the same cars
		// the adapter displays.
		return context.carList;
	}

	public static String getCarIconDir(MyCarActivity context) {
		return context.carIconDir;
	}

	public static void setFromList(MyCarActivity context,boolean value) {
		// Read in onClick and onKeyDown to decide whether back returns to the list.
		context.fromList = value;
	}

	public static boolean isFromList(MyCarActivity context) {
		return context.fromList;
	}

	// 设置是修改的车辆信息
	public static void setListMode(MyCarActivity context,boolean value) {
		// When true, back can return to the list, and the options sheet can offer modify.
		context.listMode = value;
	}

	public static void setCanAdd(MyCarActivity context,boolean value) {
		// When true, the options sheet shows only the add option, regardless of listMode.
		context.canAdd = value;
	}

	

	public static ProgressDialog getProgressDialog(MyCarActivity context) {
		return context.progressDialog;
	}

	public static int getScreenWidth(MyCarActivity context) {
		return context.screenWidth;
	}

	public static int getScreenHeight(MyCarActivity context) {
		return context.screenHeight;
	}

	
	/**
	 * The handler is created with the field initialisers, bound to this activity, before onCreate
	 * runs.
	 */
	public static Handler getHandler(MyCarActivity context) {
		return context.handler;
	}
}
