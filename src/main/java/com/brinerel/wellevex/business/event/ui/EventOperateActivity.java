/*
 * Lets the user publish a new event or modify an existing one, which happens when a non-empty "id"
 * is passed. It collects a type, text, the current location and up to three photos. Tapping a
 * photo slot opens a popup; the choice goes through onChoiceSelected to openImageSource, which
 * starts the camera or gallery with the slot's view id as request code. onActivityResult then
 * shows the photo and saves a re-encoded copy into that slot's upload arrays. Submitting either
 * uploads the photos or starts an issue or modify thread, and those threads read the form through
 * the static accessors.
 */
package com.brinerel.wellevex.business.event.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.ActionSheetPopup;
import wellevex.Constants;
import wellevex.EditContentFocusListener;
import wellevex.EventApi;
import wellevex.EventIssueThread;
import wellevex.EventModifyThread;
import wellevex.EventOperateHandler;
import wellevex.FileUtil;
import wellevex.GeoPoint;
import wellevex.ImageUtils;
import wellevex.ItemClickCallback;
import wellevex.LogTag;
import wellevex.PhotoUploadThread;
import wellevex.PicStorage;
import wellevex.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 事件发布 Activity
 */
public class EventOperateActivity extends Activity implements  View.OnClickListener, ItemClickCallback{
	private LogTag logger = new LogTag("EventOperateActivity");
	private TextView titleView;
	//定位
	private TextView locationView;
	private String latitude;
	private String longitude;
	//事件类型
	private LinearLayout typeLayout;
	private TextView typeView;
	//事件内容
	private EditText contentEdit;
	//照片
	private LinearLayout image1Layout;
	private LinearLayout image2Layout;
	private LinearLayout image3Layout;
	/**
	 * Index 0 to 2 of these arrays matches the slot layouts lly_image1 to lly_image3.
	 */
	private TextView [] imageHints;
	private ImageView [] imageViews;
	
	//返回按钮
    private LinearLayout  backLayout;
    //发布/修改事件
	private Button okButton;
	//进度对话框
	private ProgressDialog progressDialog;
	//事件类型数组
	private String [] eventTypes=null;
	//拍照和相册
	private String [] takeEventOptions=null;
    
	// 上下文
	private Context context;
	//从相机或者相册中中选取的照片的目径
	private String filePath;
	// 修改事件中
	private String eventId;
	private String eventType;
	private String eventContent;
	/**
	 * Existing photo paths passed in for modification; they are displayed but never put in the
	 * upload arrays.
	 */
	private String [] imageFiles;
	//是否是从摄像头中获取的图片
    private boolean fromCamera;
	
	/**
	 * Hold the last decoded photo and its rotated copy; saveImage writes the rotated copy, and
	 * onDestroy recycles whatever these fields hold at the end.
	 */
	private Bitmap originalBitmap;
	private Bitmap thumbnailBitmap;
	private int typeIndex;// 晒选事件类型的下标
	private int screenWidth;
	private int screenHeight;
	
	private String fileName;
    // 上传照片的保存位置
    private File uploadFile;
    // 上传存放的照片的名字
    private String [] uploadFileNames;
    // 上传照片存放的路径
    private String [] uploadFilePaths;
	/**
	 * The activity handles choices from both popups; onChoiceSelected tells them apart by the view
	 * id.
	 */
	private ItemClickCallback typeListener=this;
    // 是否正在为照片选择来源
    private boolean awaitingImage;
    // 事件内容
    private String contentText;
    // 事件类型index
    private String typeIndex1;
    private String address;
	// 更新
    private boolean isModify;
    // 参数请求封装
    private EventApi params;

	/**
	 * While non-null, the OK button goes straight to uploadImages instead of starting an issue or
	 * modify thread.
	 */
	private String pendingUpload=null;
	public Handler handler=new EventOperateHandler(this);
	// 已提交
	private boolean submitting;
	/**
	 * Position of the next photo to upload; it is changed only through setUploadIndex.
	 */
	private int uploadIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //隐藏系统标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        WelleVexApplication.addActivity(this);
        
        System.gc();
		setContentView(R.layout.event_issue);
		// 获取传入的参数 
		Intent intent=getIntent();
		// Extras from the caller; a non-empty "id" switches the screen into modify mode further
		// below.
		eventId = intent.getStringExtra("id");
		eventType = intent.getStringExtra("type");
		eventContent =intent.getStringExtra("content");
		imageFiles =intent.getStringArrayExtra("imageFiles");
		
		
		// The type popup's positions index into eventTypes. In takeEventOptions, position 0 means
		// camera and position 1 means gallery.
		eventTypes = this.getResources().getStringArray(R.array.event_tyeps);
		takeEventOptions =this.getResources().getStringArray(R.array.take_event);
		uploadFileNames = new String[3];
		uploadFilePaths = new String[3];
		
		params=new EventApi();
        DisplayMetrics dm = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        
        titleView = (TextView) findViewById(R.id.txt_event_title);
        locationView = (TextView) findViewById(R.id.textview_your_location);
        
        // 事件类型
        typeLayout = (LinearLayout) findViewById(R.id.lly_event_type);
        typeLayout.setOnClickListener(this);
        typeView = (TextView) findViewById(R.id.textview_event_type);
 
        // 事件内容
        contentEdit = (EditText) findViewById(R.id.edittext_event_content);
        
        // 照片
        image1Layout = (LinearLayout) findViewById(R.id.lly_image1);
        image1Layout.setOnClickListener(this);
        
        image2Layout = (LinearLayout) findViewById(R.id.lly_image2);
        image2Layout.setOnClickListener(this);
        
        image3Layout = (LinearLayout) findViewById(R.id.lly_image3);
        image3Layout.setOnClickListener(this);
        
        imageHints = new TextView[3];
        imageHints[0] = (TextView) findViewById(R.id.textview_image_extra1);
        imageHints[1] = (TextView) findViewById(R.id.textview_image_extra2);
        imageHints[2] = (TextView) findViewById(R.id.textview_image_extra3);
        
        imageViews = new ImageView[3];
        imageViews[0] = (ImageView) findViewById(R.id.imageView1);
        imageViews[1] = (ImageView) findViewById(R.id.imageView2);
        imageViews[2] = (ImageView) findViewById(R.id.imageView3);
        
        // 返回主界面
        backLayout = (LinearLayout) findViewById(R.id.event_issue_llayout_back);
        backLayout.setOnClickListener(this);

        // 发布/修改事件
        okButton = (Button) findViewById(R.id.button_ok);
        okButton.setOnClickListener(this);
        
        contentEdit.setOnFocusChangeListener(new EditContentFocusListener(this));

        
		progressDialog = new ProgressDialog(EventOperateActivity.this);
		progressDialog.setMessage(getString(R.string.please_waite));
		
        //获取当前位置
        GeoPoint currentLocation = WelleVexApplication.getLocation();
        if (currentLocation!=null) {
			// Without a known location, latitude and longitude stay null and the location text
			// keeps its layout default.
			latitude = Double.toString(Double.valueOf(currentLocation.latitude));
			longitude = Double.toString(Double.valueOf(currentLocation.longitude));
			locationView.setText(currentLocation.address==null?"":currentLocation.address);
		}


		// 恢复未存完的数据
		if(savedInstanceState!=null){
			eventId=savedInstanceState.getString("id");
			filePath=savedInstanceState.getString("filePath");
			fromCamera=savedInstanceState.getBoolean("isFromCamera");
			fileName=savedInstanceState.getString("fileName");
			awaitingImage=savedInstanceState.getBoolean("awaitingImage");
			eventType = savedInstanceState.getString("eventType");
			eventContent = savedInstanceState.getString("eventContent");
		}
		
        // 修改事件时填入原有数据
        if (eventId!=null&&!eventId.equals("")) {
        	isModify=true;
            titleView.setText(getString(R.string.modify_event));
    		if(eventType !=null&& !eventType .equals("")){
    			typeView.setText(eventType);
    		}
    		if(eventContent!=null&& !eventContent.equals("")){
    			contentEdit.setText(eventContent);
    		}
    		// Each non-empty entry is loaded into its slot by first setting filePath, because
    		// showImage reads that field. filePath ends up holding the last photo loaded.
    		if (imageFiles!=null) {
    			if (imageFiles.length>0&&imageFiles[0]!=null&&!imageFiles[0].equals("")) {
    				filePath=imageFiles[0];
    				showImage(R.id.lly_image1);
    			}
    			if (imageFiles.length>1&&imageFiles[1]!=null&&!imageFiles[1].equals("")) {
    				filePath=imageFiles[1];
    				showImage(R.id.lly_image2);
    			}
    			if (imageFiles.length>2&&imageFiles[2]!=null&&!imageFiles[2].equals("")) {
    				filePath=imageFiles[2];
    				showImage(R.id.lly_image3);
    			}
    		}
    		okButton.setText(getString(R.string.confirm_modify_event));
		}
        
 	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys written here must match the ones read back in onCreate.
		if(!TextUtils.isEmpty(filePath))
			outState.putString("filePath", filePath);
		outState.putBoolean("isFromCamera", fromCamera);
		// A camera result after recreation still fills its upload slot under the captured name.
		outState.putString("fileName", fileName);
		outState.putBoolean("awaitingImage", awaitingImage);
		// 保存修改数据
		if(!TextUtils.isEmpty(eventId))
			outState.putString("id", eventId);
		if(!TextUtils.isEmpty(eventType))
			outState.putString("eventType", eventType);
		if(!TextUtils.isEmpty(eventContent))
			outState.putString("eventContent", eventContent);
	}

	@Override
	protected void onDestroy() {
		WelleVexApplication.removeActivity(this);
		if (originalBitmap != null && !originalBitmap.isRecycled()) {
			originalBitmap.recycle();
		}
		if (thumbnailBitmap != null && !thumbnailBitmap.isRecycled()) {
			thumbnailBitmap.recycle();
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String imagePath = null;
		// requestCode is the view id of the photo slot that started the request, so it also picks
		// the slot to fill.
		if (resultCode == RESULT_OK) {
			// For the camera, filePath and fileName were already set in openImageSource before the
			// capture started.
			if (fromCamera) {
				if (filePath == null || filePath.equals("")) {
					ToastUtil.show(this, "拍照失败");
				}
			} else {
				
				if (data == null) {
					Toast.makeText(EventOperateActivity.this, "1111111选择图片文件出错", Toast.LENGTH_LONG)
							.show();
				} else {
					Uri uri = data.getData();
					if (uri == null) {
						Toast.makeText(EventOperateActivity.this, "222222选择图片文件出错", Toast.LENGTH_LONG)
								.show();
					} else {
						String[] filePathColumn = { MediaStore.MediaColumns.DATA };
						// The media store's DATA column gives a file path. If no cursor comes
						// back, the URI's own path is used instead.
						Cursor cursor = managedQuery(uri, filePathColumn, null,
								null, null);
						String path;
						if (cursor != null) {
							int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
							// An address with no row in the media store gives no path.
							path = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
							// The cursor is closed here only on API levels below 14; above that it
							// is left to managedQuery.
							if (Integer.parseInt(Build.VERSION.SDK) < 14) {
								cursor.close();
							}
						} else {
							path = uri.getPath();
						}
						// Suffixes match only when fully lower or fully upper case, so "a.Jpg" is
						// rejected. For "/sdcard/DCIM/a.jpg", fileName becomes "a.jpg".
						if (path != null && (path.endsWith(".png") || path.endsWith(".PNG") || 
												 path.endsWith(".jpg") || path.endsWith(".JPG") || 
												 path.endsWith(".jpeg") || path.endsWith(".JPEG") || 
												 path.endsWith(".gif") || path.endsWith(".GIF"))) {
							String[] pathArray = path.split("/");
							fileName = pathArray[pathArray.length - 1];
							imagePath = path;
						} else {
							// 提示格式不对
							Toast.makeText(EventOperateActivity.this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
						}
					}
				}
				// A rejected or missing pick leaves filePath null, so nothing is shown or saved
				// below.
				filePath=imagePath;
			}
			if (filePath != null) {
				// showImage has to run before saveImage, because saveImage encodes the
				// thumbnailBitmap that showImage just produced.
				showImage(requestCode);
				if(awaitingImage){
					if (requestCode==R.id.lly_image1) {
						saveImage(0);
					}else if(requestCode==R.id.lly_image2){
						saveImage(1);
					}else if(requestCode==R.id.lly_image3){
						saveImage(2);
					}
				}
				awaitingImage=false;
			}
		} else {
			ToastUtil.show(this, "获取照片失败");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View view) {
		// All clicks are routed by view id: back, the type popup, the three photo slots and the OK
		// button.
		switch (view.getId()) {
		case R.id.event_issue_llayout_back:
			finish();
			break;
		case R.id.lly_event_type:
			if (eventTypes!=null) {
	        	ActionSheetPopup popup1 =new ActionSheetPopup(context, view, context.getString(R.string.please_select_event_type),eventTypes);
	        	popup1.setItemClickCallback(typeListener);
	        	popup1.show();
			}
			break;
		case R.id.lly_image1:
		case R.id.lly_image2:
		case R.id.lly_image3:
			// Set before the popup appears, so the coming activity result knows it should be saved
			// for upload.
			awaitingImage=true;
			if (takeEventOptions!=null) {
	        	ActionSheetPopup popup2 =new ActionSheetPopup(context, view, context.getString(R.string.take_event_photo),takeEventOptions);
	        	popup2.setItemClickCallback(typeListener);
	        	popup2.show();
			}
			break;
		case R.id.button_ok:
			// Both branches do nothing while submitting is set, and submitting changes only
			// through setSubmitting. The progress dialog cannot be dismissed by touching outside
			// it.
			if(isModify){// 修改数据
				if (!submitting) {// 提交后切换到 不可用模式
					if (progressDialog != null) {
						progressDialog.show();
						progressDialog.setCanceledOnTouchOutside(false);
					}
					if (pendingUpload!=null) {// 有待上传时直接上传照片
						uploadImages();
					}else{
						// 获取事件类型的index
						for (int i = 0; i < eventTypes.length; i++) {
							if (eventTypes[i].equals(eventType)) {
								typeIndex1 = Integer.toString(i);
								break;
							}
						}
						contentText = contentEdit.getText().toString();
						address = locationView.getText().toString(); 
						new EventModifyThread(this).start();
					}
				}
			}else{// 发布数据
				if (!submitting) {// 提交后切换到 不可用模式
					if (progressDialog != null) {
						progressDialog.show();
						progressDialog.setCanceledOnTouchOutside(false);
					}
					if (pendingUpload!=null) {// 有待上传时直接上传照片
						uploadImages();
					}else{
						// 获取事件类型的index
						typeIndex1 = Integer.toString(typeIndex);
						contentText = contentEdit.getText().toString();
						address = locationView.getText().toString(); 
						new EventIssueThread(this).start();
					}
				}
			}

			break;
		default:
			break;
		}
	}
	@Override
	public final void onChoiceSelected(View view, int position) {
		switch (view.getId()) {
		case R.id.lly_event_type:
			typeView.setText(eventTypes[position]);
			typeIndex=position;
			eventType=eventTypes[position];
			break;

		case R.id.lly_image1:
			openImageSource(position,view);
			break;
		case R.id.lly_image2:
			openImageSource(position,view);
			break;
		case R.id.lly_image3:
			openImageSource(position,view);
			break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * 打开相关来源选项
	 * @param index 相片选项下标
	 * @param view
	 */
	private void openImageSource(int index,View view) {
		// Any position other than 0 or 1 starts nothing.
		if (index == 0) {
			// fromCamera is set before the storage check, so it changes even when no capture
			// starts.
			fromCamera=true;
			if (!FileUtil.isSdCardAvailable()) {
				ToastUtil.show(this, "存储卡已拔出，不能保存照片");
			} else {
				Date day = new Date();
		        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		        // The name is a 14-digit timestamp plus ".jpg", so two captures within the same
		        // second get the same name.
		        fileName = df.format(day) + ".jpg";
		        File dir = new File(PicStorage.getPicDirectory());
		        File file = FileUtil.getChildFile(dir, fileName);
		        filePath=file.toString();
		        Uri imageFileUri= Uri.fromFile(file);
		        Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				// The view id is passed as the request code so that onActivityResult knows which
				// slot to fill.
				startActivityForResult(intent, view.getId());
			}
		} else if (index == 1) {
			fromCamera=false;
			Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, view.getId());
		}
	}
	
	// 显示照片
	private void showImage(int id) {
		// Reads the EXIF rotation first, decodes a copy sampled to the screen size, then rotates
		// it so it shows upright. If decoding or rotation fails, the slot is left unchanged.
		int degree=ImageUtils.readExifOrientation(filePath);
		originalBitmap = ImageUtils.decodeSampledBitmap(filePath, screenWidth, screenHeight);
		if (originalBitmap != null) {
			thumbnailBitmap=ImageUtils.rotateBitmap(originalBitmap, degree);
			if (thumbnailBitmap!=null) {
				if (id == R.id.lly_image1) {
					imageViews[0].setVisibility(View.VISIBLE);
					imageHints[0].setVisibility(View.GONE);
					imageViews[0].setImageBitmap(thumbnailBitmap);
				} else if (id == R.id.lly_image2) {
					imageViews[1].setVisibility(View.VISIBLE);
					imageHints[1].setVisibility(View.GONE);
					imageViews[1].setImageBitmap(thumbnailBitmap);
				} else if (id == R.id.lly_image3) {
					imageViews[2].setVisibility(View.VISIBLE);
					imageHints[2].setVisibility(View.GONE);
					imageViews[2].setImageBitmap(thumbnailBitmap);
				}
			}
		} 
	}
	
	// 保存照片
	private void saveImage(int position){
		if (uploadFileNames!=null&&uploadFilePaths!=null) {
			// The copy keeps the source file name inside the upload folder; two sources with the
			// same name write to one file.
			uploadFile = FileUtil.getChildFile(Constants.UPLOAD_PIC_DIR,fileName);
			// The stream is closed even if encoding throws.
			try (FileOutputStream out = new FileOutputStream(uploadFile
						.toString())) {
				// The format code comes from the name's suffix: ".jpg" gives 0, ".png" gives 1,
				// and anything else, including ".jpeg", ".gif" or upper-case suffixes, gives 2.
				if (fileName.endsWith(".jpg")) {
					ImageUtils.saveResImage(thumbnailBitmap, out, 0);
				} else if (fileName.endsWith(".png")) {
					ImageUtils.saveResImage(thumbnailBitmap, out, 1);
				} else {
					ImageUtils.saveResImage(thumbnailBitmap, out, 2);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The slot is recorded even when writing failed, because the exceptions above are only
			// printed.
			switch (position) {
			case 0:
				uploadFileNames[0] = fileName;
				uploadFilePaths[0] = uploadFile.getAbsolutePath();
				break;
			case 1:
				uploadFileNames[1] = fileName;
				uploadFilePaths[1] = uploadFile.getAbsolutePath();
				break;
			case 2:
				uploadFileNames[2] = fileName;
				uploadFilePaths[2] = uploadFile.getAbsolutePath();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * These static getters let the worker threads and the handler read the activity's private form
	 * state.
	 */
	public static LogTag getLogger(EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.logger;
	}
	public static EditText getContentEdit(
			EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.contentEdit;
	}
	public static ProgressDialog getProgressDialog(
			EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.progressDialog;
	}
	public static String[] getUploadFileNames(
			EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.uploadFileNames;
	}
	public static String[] getUploadFilePaths(
			EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.uploadFilePaths;
	}
	public static String getTypeIndex(EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.typeIndex1;
	}
	public static String getContentText(
			EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.contentText;
	}
	public static String getLatitude(EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.latitude;
	}
	public static String getLongitude(EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.longitude;
	}
	public static String getAddress(EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.address;
	}
	public static void setPendingUpload(
			EventOperateActivity eventOperateActivity, String string) {
		eventOperateActivity.pendingUpload=string;
		
	}
	/**
	 * Static bridge so helper classes can start the next upload step.
	 */
	public static void uploadImages(EventOperateActivity eventOperateActivity) {
		eventOperateActivity.uploadImages();
		
	}
	private void uploadImages() {
		// With no photo saved in any slot, message 20 is sent at once and no upload thread starts.
		if(uploadFilePaths[0]==null&&uploadFilePaths[1]==null&&uploadFilePaths[2]==null){
			handler.sendEmptyMessage(20);
		}else{
			if (progressDialog!=null) progressDialog.setMessage("上传照片中");
			// uploadIndex is compared against the 3 slots; once it reaches 3, no new upload thread
			// starts.
			if (uploadIndex<uploadFilePaths.length) {
				new PhotoUploadThread(this).start();
			}
			
		}
		
	}
	public static String getPendingUpload(
			EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.pendingUpload;
	}
	public static EventApi getParams(EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.params;
	}
	public static void setUploadIndex(
			EventOperateActivity eventOperateActivity, int i) {
		eventOperateActivity.uploadIndex =i;
		
	}
	public static int getUploadIndex(EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.uploadIndex;
	}
	public static String getEventId(EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.eventId;
	}
	public static boolean isModify(EventOperateActivity eventOperateActivity) {
		return eventOperateActivity.isModify;
	}
	public static void setSubmitting(EventOperateActivity eventOperateActivity,
			boolean b) {
		eventOperateActivity.submitting=true;
		
	}
}
