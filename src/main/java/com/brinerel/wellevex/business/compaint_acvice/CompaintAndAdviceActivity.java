/*
 * Composes and submits a complaint or advice entry made of a title, content, a type, up to three
 * photos and one video. Submission is staged: OK validates the fields and starts a
 * ReleaseAdviceThread, and handleUploadResponse reads the reply, stores releaseId, then starts an
 * UploadPhotosThread or goes straight to uploadVideo. resumeRelease also enters uploadVideo, which
 * registers MyReceiver and starts UpLoadLargeFileService for the video. Broadcasts from that
 * receiver clear uploading and can set uploadFinished, which then blocks any resubmission. Static
 * accessors let the helper classes read and set the private fields.
 */
package com.brinerel.wellevex.business.compaint_acvice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.compaint_advice.ComplaintAndAdviceReleaseRetVo;
import com.brinerel.wellevex.util.SharedPreferencesUtil;

import wellevex.ActionSheetPopup;
import wellevex.AdviceReleaseHandler;
import wellevex.AdviceTypeSelectedListener;
import wellevex.ApiUrls;
import wellevex.ComplaintAdviceModel;
import wellevex.Constants;
import wellevex.ExitCancelListener;
import wellevex.ExitConfirmListener;
import wellevex.FileUtil;
import wellevex.ImageUtils;
import wellevex.ItemClickCallback;
import wellevex.LogTag;
import wellevex.PicStorage;
import wellevex.ReleaseAdviceThread;
import wellevex.ToastUtil;
import wellevex.UploadPhotosThread;
import wellevex.VideoSourceCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 投诉建议-发布新的投诉建议
 * 
 */
public class CompaintAndAdviceActivity extends Activity implements OnClickListener, ItemClickCallback {

	private LinearLayout backLayout;
	private EditText titleEdit;// 标题
	private EditText contentEdit;// 内容

	/**
	 * Loaded from R.array.take_event in onCreate; launchImagePicker treats position 0 as camera
	 * and 1 as gallery, and any other position does nothing.
	 */
	private String[] takeEventOptions = null;
	private Button okButton;

	/******************************** 媒体相关start *************************************/
	private ImageView photoButtonImage;
	private ImageView videoButtonImage;
	/**
	 * Holds either the camera target chosen before capture or the path resolved from a picked
	 * item; it is saved across recreation.
	 */
	private String photoPath; // 拍摄照片路径
	private LinearLayout addMediaLayout;
	private LinearLayout imageLayout1;
	private LinearLayout imageLayout2;
	private LinearLayout imageLayout3;
	private FrameLayout videoLayout;
	/**
	 * Becomes true only after a video thumbnail was produced, so the video icon can reopen the
	 * area without asking for a new video.
	 */
	private boolean videoSelected = false;
	private ImageView previewImage1;
	private ImageView previewImage2;
	private ImageView previewImage3;
	private Bitmap photoBitmap;
	private Bitmap compressedBitmap;
	private ImageView videoPreview;
	private Button playButton;
	private TextView extraText1;
	private TextView extraText2;
	private TextView extraText3;

	/** 屏幕宽(像素) */
	private int screenWidth;
	/** 屏幕高(像素) */
	private int screenHeight;

	/**
	 * Tells onActivityResult whether photoPath already holds the camera target or must be resolved
	 * from the returned intent.
	 */
	private boolean photoFromCamera = false;
	private String imageFileName; // 文件名
	/**
	 * imageNames and imagePaths are parallel three-slot arrays: slot 0, 1 and 2 match preview 1, 2
	 * and 3, and entries stay null until a photo fills them.
	 */
	private String[] imageNames;
	private String[] imagePaths;

	/**
	 * Plays the same role for the video that photoFromCamera plays for photos.
	 */
	private boolean videoFromCamera = false;
	private String videoPath;
	private String videoFileName;

	/**
	 * 发布投诉建议任务
	 */
	private ComplaintAdviceModel releaseTask;
	/**
	 * Written through setAdviceType; OK refuses to submit while this is empty.
	 */
	private String adviceType; // 投诉建议提交类型
	private String releaseId;
	private Spinner typeSpinner;

	/**
	 * True from the moment a release id arrives until the receiver reports a state; while it is
	 * set, back asks for confirmation instead of closing.
	 */
	boolean uploading = false;
	/**
	 * Once set, OK only shows a toast and returns, so the same entry is not submitted twice.
	 */
	boolean uploadFinished;

	private ProgressDialog progressDialog;
	private AlertDialog exitDialog;
	private Context context;
	private LogTag log = new LogTag("AdviceActivity");

	private SharedPreferencesUtil prefsUtil;
	/**
	 * Built once and reused; each uploadVideo call overwrites its extras before starting the
	 * service.
	 */
	private Intent uploadIntent;
	private MyReceiver uploadReceiver;

	/**
	 * Built with this activity during construction and handed out through getHandler.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new AdviceReleaseHandler(this);

	/**
	 * @Title: onCreate
	 * @Description: 初始化界面
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WelleVexApplication.addActivity(this);
		System.gc();
		this.context = this;

		setContentView(R.layout.release_advice_activity);

		// Camera capture may recreate the activity, so the target photo path, its file name and the
		// source flag are restored here; without them onActivityResult would report a failed photo.
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath");
			photoFromCamera = savedInstanceState.getBoolean("photoFromCamera");
			imageFileName = savedInstanceState.getString("imageFileName");
		}

		// Without this array, showImageChooser shows nothing.
		takeEventOptions = getResources().getStringArray(R.array.take_event);

		// The screen size is the target size for decoding photos in onActivityResult.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Three slots, one per preview, indexed as in onActivityResult.
		imageNames = new String[3];
		imagePaths = new String[3];

		backLayout = (LinearLayout) findViewById(R.id.llayout_back);
		backLayout.setOnClickListener(this);

		titleEdit = (EditText) findViewById(R.id.edt_title);
		typeSpinner = (Spinner) findViewById(R.id.sp_advice_type);
		contentEdit = (EditText) findViewById(R.id.edt_advice_content);
		photoButtonImage = (ImageView) findViewById(R.id.img_advice_photo);
		photoButtonImage.setOnClickListener(this);
		videoButtonImage = (ImageView) findViewById(R.id.img_advice_vido);
		videoButtonImage.setOnClickListener(this);
		addMediaLayout = (LinearLayout) findViewById(R.id.lly_add_media);
		// The photo and video areas start hidden and are toggled from their icons.
		addMediaLayout.setVisibility(View.GONE);
		imageLayout1 = (LinearLayout) findViewById(R.id.lly_image1);
		imageLayout1.setOnClickListener(this);
		imageLayout2 = (LinearLayout) findViewById(R.id.lly_image2);
		imageLayout2.setOnClickListener(this);
		imageLayout3 = (LinearLayout) findViewById(R.id.lly_image3);
		imageLayout3.setOnClickListener(this);
		previewImage1 = (ImageView) findViewById(R.id.imageView1);
		previewImage2 = (ImageView) findViewById(R.id.imageView2);
		previewImage3 = (ImageView) findViewById(R.id.imageView3);
		extraText1 = (TextView) findViewById(R.id.textview_image_extra1);
		extraText2 = (TextView) findViewById(R.id.textview_image_extra2);
		extraText3 = (TextView) findViewById(R.id.textview_image_extra3);
		videoLayout = (FrameLayout) findViewById(R.id.fly_add_vidio);
		videoLayout.setOnClickListener(this);
		videoLayout.setVisibility(View.GONE);
		videoPreview = (ImageView) findViewById(R.id.img_video_pre);
		videoPreview.setVisibility(View.GONE);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		playButton = (Button) findViewById(R.id.btn_video_play);
		playButton.setOnClickListener(this);

		typeSpinner.setOnItemSelectedListener(new AdviceTypeSelectedListener(this));
	}

	/**
	 * @Title: onSaveInstanceState
	 * @Description: 保存部分数据
	 * 
	 * @param outState
	 * @return void
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// photoPath is written only when non-empty, so after recreation an empty path comes back
		// as null.
		if (!TextUtils.isEmpty(photoPath)) {
			outState.putString("photoPath", photoPath);
		}
		outState.putBoolean("photoFromCamera", photoFromCamera);
		outState.putString("imageFileName", imageFileName);
	}

	@Override
	protected void onDestroy() {
		// Both bitmaps are recycled only when present and not already recycled.
		if (photoBitmap != null && !photoBitmap.isRecycled()) {
			photoBitmap.recycle();
		}
		if (compressedBitmap != null && !compressedBitmap.isRecycled()) {
			compressedBitmap.recycle();
		}
		// The receiver exists only after uploadVideo registered it, so the null check avoids
		// unregistering one that was never registered.
		if (uploadReceiver != null) {
			unregisterReceiver(uploadReceiver);
		}
		WelleVexApplication.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	/**
	 * @Title: onClick
	 * @Description: 处理点击事件
	 * 
	 * @param view
	 * @return void
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llayout_back:
			// 正在上传文件
			if (uploading) {
				showExitConfirm("正在上传文件，确定要退出吗？");
			} else {
				finish();
			}
			break;
		case R.id.img_advice_photo:
			// isShown toggles the panel: a second tap on the icon hides it again.
			if (addMediaLayout.isShown()) {
				addMediaLayout.setVisibility(View.GONE);
			} else {
				addMediaLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.img_advice_vido:
			if (videoLayout.isShown()) {
				videoLayout.setVisibility(View.GONE);
			} else {
				// 判断视频是否已经选择过，如果选择过则直接显示视频区域
				if (videoSelected) {
					videoLayout.setVisibility(View.VISIBLE);
				} else {
					// 1、首先显示视频选择对话框
					showVideoChooser(view);
				}

			}
			break;
		case R.id.btn_ok:
			// 如果上传成功了 则不可以再继续
			if (uploadFinished) {
				ToastUtil.show(context, "投诉建议已经提交");
				return;
			}
			boolean canNext = true;
			// The checks run in order title, content, type, and only the first missing item is
			// reported.
			if (titleEdit.getText() == null || TextUtils.isEmpty(titleEdit.getText().toString())) {
				ToastUtil.show(context, "请输入标题！");
				canNext = false;
			} else if (contentEdit.getText() == null || TextUtils.isEmpty(contentEdit.getText().toString())) {
				ToastUtil.show(context, "请输入内容！");
				canNext = false;
			} else if (TextUtils.isEmpty(adviceType)) {
				ToastUtil.show(context, "请选择类型！");
				canNext = false;
			}

			if (canNext) {
				// The progress dialog is shown before the thread starts, so the user cannot press
				// OK again while it runs.
				showProgress(getString(R.string.please_waite));
				new ReleaseAdviceThread(this).start();
			}
			break;
		case R.id.lly_image1:
			// 1、首先显示图片选择对话框
			showImageChooser(view);
			break;
		case R.id.lly_image2:
			// 1、首先显示图片选择对话框
			showImageChooser(view);
			break;
		case R.id.lly_image3:
			// 1、首先显示图片选择对话框
			showImageChooser(view);
			break;
		case R.id.fly_add_vidio:
			// 1、首先显示视频选择对话框
			showVideoChooser(view);
			break;
		case R.id.btn_video_play:
			if (videoPath != null) {
				Intent playVideoIntent = new Intent(Intent.ACTION_VIEW);
				playVideoIntent.setDataAndType(Uri.parse("file://" + videoPath), "video/mp4");
				context.startActivity(playVideoIntent);
			}
			break;
		}
	}

	/**
	 * @Title: showImageChooser
	 * @Description: 获取图片
	 * @param view
	 * @return void
	 */
	private void showImageChooser(View view) {
		// If the options array is null, nothing is shown.
		if (takeEventOptions != null) {
			ActionSheetPopup actionSheet = new ActionSheetPopup(context, view, getString(R.string.take_event_photo), takeEventOptions);
			actionSheet.setCallback(this);
			actionSheet.show();
		}

	}

	/**
	 * @Title: onClicked
	 * @Description: ActionSheet回调
	 * 
	 * @param sender
	 * @param position
	 * @return void
	 */
	@Override
	public final void onChoiceSelected(View sender, int position) {
		// The sender's id is passed on as the request code, so onActivityResult knows which slot
		// to fill; for example, tapping image 2 and choosing 1 opens the gallery with request code
		// R.id.lly_image2.
		switch (sender.getId()) {
		case R.id.lly_image1:
			launchImagePicker(position, sender.getId());
			break;
		case R.id.lly_image2:
			launchImagePicker(position, sender.getId());
			break;
		case R.id.lly_image3:
			launchImagePicker(position, sender.getId());
			break;
		}
	}

	/**
	 * @Title: launchImagePicker
	 * @Description: 选择图片
	 * 
	 * @return void
	 */
	private void launchImagePicker(int position, int requestCode) {
		if (position == 0) {
			// The flag is set before the storage check, so it reads true even if no capture is
			// launched.
			photoFromCamera = true;
			if (!FileUtil.isSdCardAvailable()) {
				ToastUtil.show(this, "存储卡已拔出，不能保存照片");
			} else {
				// 调用摄像头进行拍照
				Date date = new Date();
				// The name is the 14-digit local time plus ".jpg"; photoPath points into
				// PicStorage's directory, and the camera writes to that file through EXTRA_OUTPUT.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				String time = dateFormat.format(date);
				imageFileName = time + ".jpg";

				File filePath = FileUtil.getChildFile(PicStorage.getPicDirectory(), imageFileName);
				photoPath = filePath.toString();

				Uri fileUri = Uri.fromFile(filePath);
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				// requestCode is the slot's view id, as passed in by onChoiceSelected.
				startActivityForResult(cameraIntent, requestCode);
			}
		} else if (position == 1) {
			// Gallery picks leave photoPath unset until onActivityResult resolves it through
			// getPickedPath.
			photoFromCamera = false;
			// 打开手机上的图片库中获取选择图片
			Intent intent = new Intent();
			// 指定选择什么类型的
			intent.setType("image/*");
			// 设定动作为获取内容
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * @Title: showVideoChooser
	 * @Description: 获取视频
	 * @param view
	 * @return void
	 */
	private void showVideoChooser(View view) {
		String[] options = { "拍摄", "从库中选择" };
		ActionSheetPopup actionSheet = new ActionSheetPopup(context, view, "获取视频", options);
		actionSheet.setCallback(new VideoSourceCallback(this));
		actionSheet.show();
	}

	/**
	 * @Title: launchVideoPicker
	 * @Description: 启动视频选择器
	 * 
	 * @param activity
	 * @param position
	 * @return void
	 */
	public static void launchVideoPicker(CompaintAndAdviceActivity activity, int position) {
		if (position == 0) {
			activity.videoFromCamera = true;
			// 调用摄像头进行录影
			Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			// 输出文件地址
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			String time = dateFormat.format(date);
			activity.videoFileName = WelleVexApplication.getLoginUser().mobile + time + ".mp4";
			// The name gets the user's mobile before the timestamp; the file is created
			// before launch so the camera has a target.
			activity.videoPath = Constants.VIDEO_DIR + "/" + activity.videoFileName;
			Uri uriData = Uri.fromFile(FileUtil.createFile(activity.videoPath));
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriData);
			// 录像质量 0:最低质量 1高质量
			cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 质量最好
			// 设置最大录制时长20秒
			cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
			cameraIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024);
			// Both branches use the video icon's id as the request code, even when the chooser was
			// opened from the video area, because onActivityResult sends only that id to the video
			// branch.
			activity.startActivityForResult(cameraIntent, R.id.img_advice_vido);
		} else if (position == 1) {
			// For library picks, getPickedPath later sets videoPath and videoFileName.
			activity.videoFromCamera = false;
			// 打开手机上的视频库中获取选择视频
			Intent intent = new Intent();
			// 指定选择什么类型的
			intent.setType("video/*");
			// 设定动作为获取内容
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(intent, R.id.img_advice_vido);
		}
	}

	/**
	 * @Title: onActivityResult
	 * @Description: 选择图片回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return void
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果码不等于取消时候
		if (resultCode == RESULT_OK) {
			// index stays 0 for image 1; the image 2 and image 3 branches change it to 1 and 2.
			int index = 0;
			if (requestCode == R.id.img_advice_vido) {
				// For camera recordings, videoPath was already set in launchVideoPicker before
				// launch.
				if (videoFromCamera) {
					if (TextUtils.isEmpty(videoPath)) {
						ToastUtil.show(this, "录制视频失败");
					}
				} else {
					videoPath = getPickedPath(requestCode, data);
				}
				if (videoPath != null && !videoPath.equals("")) {
					// A small thumbnail is cropped to 100x100; OPTIONS_RECYCLE_INPUT recycles the
					// larger source bitmap.
					Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, Thumbnails.MINI_KIND);
					bitmap = ThumbnailUtils.extractThumbnail(bitmap, 100, 100, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
					// If no thumbnail could be made, the video area and videoSelected stay as they
					// were.
					if (bitmap != null) {
						videoLayout.setVisibility(View.VISIBLE);
						videoPreview.setVisibility(View.VISIBLE);
						videoPreview.setImageBitmap(bitmap);
						videoSelected = true;
					}
				}
			} else {
				if (photoFromCamera) {
					if (photoPath == null || photoPath.equals("")) {
						ToastUtil.show(this, "拍照失败");
					}
				} else {
					photoPath = getPickedPath(requestCode, data);
				}

				if (photoPath != null) {
					// 读取图片的旋转角度
					int orientation = ImageUtils.readExifOrientation(photoPath);
					// 解码得到图片的bitmap对象
					photoBitmap = ImageUtils.decodeSampledBitmap(photoPath, screenWidth, screenHeight);
					compressedBitmap = ImageUtils.rotateBitmap(photoBitmap, orientation);
					if (requestCode == R.id.lly_image1) {
						previewImage1.setVisibility(View.VISIBLE);
						extraText1.setVisibility(View.GONE);
						previewImage1.setImageBitmap(compressedBitmap);
					} else if (requestCode == R.id.lly_image2) {
						previewImage2.setVisibility(View.VISIBLE);
						extraText2.setVisibility(View.GONE);
						previewImage2.setImageBitmap(compressedBitmap);
						index = 1;
					} else if (requestCode == R.id.lly_image3) {
						previewImage3.setVisibility(View.VISIBLE);
						extraText3.setVisibility(View.GONE);
						previewImage3.setImageBitmap(compressedBitmap);
						index = 2;
					}
					// The rotated bitmap is written as a copy under Constants.UPLOAD_IMAGE_DIR
					// with the same file name; that copy, not the source, is what the slot
					// records.
					File tempImageFile = FileUtil.getChildFile(Constants.UPLOAD_IMAGE_DIR, imageFileName);
					// The stream is closed even if compression throws.
					try (FileOutputStream fos = new FileOutputStream(tempImageFile.toString())) {
						// 0:jpg 1:png 2:其他格式
						if (imageFileName.endsWith(".jpg")) {
							ImageUtils.compressToFile(compressedBitmap, fos, 0);
						} else if (imageFileName.endsWith(".png")) {
							ImageUtils.compressToFile(compressedBitmap, fos, 1);
						} else {
							ImageUtils.compressToFile(compressedBitmap, fos, 2);
						}
						// The slot below is filled even when writing failed.
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Choosing a photo again for a slot overwrites that slot's name and path.
					imageNames[index] = imageFileName;
					imagePaths[index] = tempImageFile.getAbsolutePath();
				}
			}
		} else {
			// 获取多媒体失败
			ToastUtil.show(this, "获取多媒体文件失败");
		}
		// The super call runs after handling, on both success and failure.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @Title: getPickedPath
	 * @Description: 获取图片或视频的路径
	 * 
	 * @param requestCode
	 * @param data
	 * @return String
	 */
	private String getPickedPath(int requestCode, Intent data) {
		// Returns null after showing a toast when no intent, no URI or an unacceptable file type
		// arrives; on success, it also sets videoFileName or imageFileName to the last path
		// segment.
		String imagePath = null;
		if (data == null) {
			Toast.makeText(this, "选择媒体文件出错", Toast.LENGTH_LONG).show();
		} else {
			Uri uri = data.getData();
			if (uri == null) {
				Toast.makeText(this, "选择媒体文件出错", Toast.LENGTH_LONG).show();
			} else if (requestCode == R.id.img_advice_vido) {
				Uri selectedVideo = uri;
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				// managedQuery ties the cursor to this activity's lifecycle.
				Cursor cursor = managedQuery(selectedVideo, filePathColumn, null, null, null);
				// 查询不到时直接使用uri的路径
				if (cursor != null) {
					int column_index = cursor.getColumnIndexOrThrow(filePathColumn[0]);
					// An address with no row in the media store gives no path.
					imagePath = cursor.moveToFirst() ? cursor.getString(column_index) : null;
					// API 14以下才手动关闭cursor
					if (Integer.parseInt(Build.VERSION.SDK) < 14) {
						cursor.close();
					}
				} else {
					imagePath = selectedVideo.getPath();
				}
				// 回调成功后去获取选择的视频路径
				if (imagePath != null && (imagePath.endsWith(".mp4") || imagePath.endsWith(".mp3"))) {
					String[] paths = imagePath.split("/");
					videoFileName = paths[paths.length - 1];
				} else {
					Toast.makeText(this, "选择的视频文件不正确", Toast.LENGTH_LONG).show();
					imagePath = null;
				}
			} else if (requestCode == R.id.lly_image1 || requestCode == R.id.lly_image2 || requestCode == R.id.lly_image3) {
				Uri selectedImage = uri;
				// 要查询的文件路径列
				String[] picPathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(selectedImage, picPathColumn, null, null, null);
				// 获取文件路径
				if (cursor != null) {
					int columnIndex = cursor.getColumnIndexOrThrow(picPathColumn[0]);
					// 获取路径
					imagePath = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
					// API 14以下才手动关闭cursor
					if (Integer.parseInt(Build.VERSION.SDK) < 14) {
						cursor.close();
					}
				} else {
					imagePath = selectedImage.getPath();
				}

				// Image suffixes are accepted in either all-lower or all-upper case: png, jpg,
				// jpeg and gif.
				if (imagePath != null
						&& (imagePath.endsWith(".png") || imagePath.endsWith(".PNG") || imagePath.endsWith(".jpg")
								|| imagePath.endsWith(".JPG") || imagePath.endsWith(".jpeg") || imagePath.endsWith(".JPEG")
								|| imagePath.endsWith(".gif") || imagePath.endsWith(".GIF"))) {
					// 获取选择图片文件名
					String[] paths = imagePath.split("/");
					imageFileName = paths[paths.length - 1];
				} else {
					Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
					// 初始化选择回来的照片路径
					imagePath = null;
				}
			}
		}
		return imagePath;
	}

	/**
	 * @Title: handleUploadResponse
	 * @Description: 上传信息，更新ui
	 * 
	 * @param activity
	 * @param msg
	 * @return void
	 */
	public static void handleUploadResponse(CompaintAndAdviceActivity activity, Message msg) {
		// A null message only shows a generic retry toast.
		if (msg == null) {
			ToastUtil.show(activity.context, "请求出错，请稍候再试！");
		} else if (msg != null) {
			// msg.obj must be a ComplaintAndAdviceReleaseRetVo; ret 0 continues the upload chain,
			// -10001 shows the required-fields toast, and any other value shows the reply's msg.
			ComplaintAndAdviceReleaseRetVo respVo = (ComplaintAndAdviceReleaseRetVo) msg.obj;
			if (respVo.ret == -10001) {
				ToastUtil.show(activity.context, "标题、内容、类型为必填项");
			} else if (respVo.ret == 0) {
				// The reply's id becomes releaseId and keys the later uploads; if it is null,
				// nothing more happens and the progress dialog stays up.
				activity.releaseId = respVo.id;
				if (activity.releaseId != null) {
					// uploading is set before any file transfer starts, so back asks for
					// confirmation from here on.
					activity.uploading = true;
					if (activity.imageNames != null && activity.imageNames.length > 0 && activity.imagePaths != null
							&& activity.imagePaths.length > 0) {
						activity.showProgress("正在上传照片");
						new UploadPhotosThread(activity).start();
					} else {
						activity.hideProgress();
						activity.uploadVideo();
					}
				}
			} else {
				ToastUtil.show(activity.context, respVo.msg);
			}
		}
	}

	/**
	 * @Title: resumeRelease
	 * @Description: 继续未完成的任务
	 * 
	 * @param activity
	 * @return void
	 */
	public static void resumeRelease(CompaintAndAdviceActivity activity) {
		// Jumps straight to the video stage, with the releaseId already stored on the activity.
		activity.uploadVideo();
	}

	/**
	 * @Title: uploadVideo
	 * @Description: 上传视频文档信息
	 * 
	 * @return void
	 */
	private void uploadVideo() {
		// With no video chosen, the entry is marked finished at once.
		if (videoPath != null) {
			// A new receiver is registered on each call, and onDestroy unregisters the latest one.
			uploadReceiver = new MyReceiver(CompaintAndAdviceActivity.this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.brinerel.business.compaintAdvice.uploadFile");
			registerReceiver(uploadReceiver, intentFilter);
			showProgress("正在上传视频文件");

			prefsUtil = SharedPreferencesUtil.getInstance(context);
			// The video path is stored in shared preferences under the release id.
			prefsUtil.writeStringToSharedPreferences(this.releaseId, this.videoPath);

			if (uploadIntent == null) {
				uploadIntent = new Intent(this, UpLoadLargeFileService.class);
			}
			uploadIntent.putExtra("url", ApiUrls.uploadVideoFileUrl);
			// The service reads its inputs from these extra keys, so keep spellings such as
			// "filNames" as they are.
			uploadIntent.putExtra("filNames", this.videoFileName);
			uploadIntent.putExtra("filePaths", this.videoPath);
			uploadIntent.putExtra("id", releaseId);
			uploadIntent.putExtra("fileType", "1");
			startService(uploadIntent);

		} else {
			hideProgress();
			uploadFinished = true;
		}
	}

	/**
	 * @Title: showProgress
	 * @Description: 显示提交信息的进度
	 * 
	 * @param msg
	 * @return void
	 */
	private void showProgress(String msg) {
		// One dialog is reused; each call only changes its message, so successive stages replace
		// each other's text.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		// Outside touches do not dismiss it.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(msg);
		progressDialog.show();

	}

	/**
	 * @Title: hideProgressOf
	 * @Description: 隐藏提示框信息
	 * 
	 * @param activity
	 * @return void
	 */
	public static void hideProgressOf(CompaintAndAdviceActivity activity) {
		// Static entry point so MyReceiver and helper classes can dismiss the dialog.
		activity.hideProgress();
	}

	/**
	 * @Title: hideProgress
	 * @Description: 隐藏进度栏
	 * 
	 * @return void
	 */
	private void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 退出确认提示框
	 * 
	 * @param msg
	 * @return void
	 */
	private void showExitConfirm(String msg) {
		// A new dialog is built on every call, and both buttons' listeners get this activity.
		AlertDialog.Builder radBuilder = new AlertDialog.Builder(context);
		radBuilder.setMessage(msg);
		radBuilder.setPositiveButton(getString(R.string.common_confirmed), new ExitConfirmListener(this));
		radBuilder.setNegativeButton(getString(R.string.common_unconfirmed), new ExitCancelListener(this));
		radBuilder.create().show();
	}

	/**
	 * @Title: onKeyDown
	 * @Description: 点击物理按键
	 * 
	 * @param keyCode
	 * @param event
	 * @return boolean
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (uploading) {
				showExitConfirm("正在上传文件，确定要退出吗？");
			} else if (exitDialog != null) {
				exitDialog.dismiss();
				finish();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * These static accessors hand helper classes the activity's own fields and arrays, not copies,
	 * so changes made through them show up here.
	 */
	public static Context getContext(CompaintAndAdviceActivity activity) {
		return activity.context;
	}

	public static EditText getContentEdit(CompaintAndAdviceActivity activity) {
		return activity.contentEdit;
	}

	public static EditText getTitleEdit(CompaintAndAdviceActivity activity) {
		return activity.titleEdit;
	}

	public static String[] getImageNames(CompaintAndAdviceActivity activity) {
		return activity.imageNames;
	}

	public static String[] getImagePaths(CompaintAndAdviceActivity activity) {
		return activity.imagePaths;
	}

	public static void setReleaseTask(CompaintAndAdviceActivity activity, ComplaintAdviceModel model) {
		activity.releaseTask = model;
	}

	public static ComplaintAdviceModel getReleaseTask(CompaintAndAdviceActivity activity) {
		return activity.releaseTask;
	}

	public static void setAdviceType(CompaintAndAdviceActivity activity, String type) {
		activity.adviceType = type;
	}

	public static String getAdviceType(CompaintAndAdviceActivity activity) {
		return activity.adviceType;
	}

	public static String getReleaseId(CompaintAndAdviceActivity activity) {
		return activity.releaseId;
	}

	public static Handler getHandler(CompaintAndAdviceActivity activity) {
		return activity.handler;
	}

	/**
	 * Keeps a reference to the activity and updates its flags from upload broadcasts.
	 */
	public static class MyReceiver extends BroadcastReceiver {
		final CompaintAndAdviceActivity activity;
	
		public MyReceiver(
				CompaintAndAdviceActivity activity) {
			this.activity = activity;
		}
	
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without "uploadState" reads as 0, which matches no case and is ignored.
			int state = intent.getIntExtra("uploadState", 0);
			String msg = intent.getStringExtra("uploadMsg");
			switch (state) {
			// This state clears uploading and hides progress but leaves uploadFinished unset, so
			// OK can submit again.
			case -20004:
				activity.uploading = false;
				CompaintAndAdviceActivity.hideProgressOf(activity);
				ToastUtil.show(context, msg);
				break;
			// This is the only state that sets uploadFinished.
			case -20003:
				// 上传结束，标记为已提交
				activity.uploading = false;
				CompaintAndAdviceActivity.hideProgressOf(activity);
				ToastUtil.show(context, msg);
				activity.uploadFinished = true;
				break;
			}
		}
	}
}
