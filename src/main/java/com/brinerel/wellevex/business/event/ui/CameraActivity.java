/*
 * Full-screen photo capture that returns to the caller through a result Intent. The Camera
 * instance is static, so CameraSurfaceCallback and TakePictureCallback can set and use it through
 * the static accessors; onDestroy releases it. A shot starts from the on-screen button or the
 * hardware camera key. Each path hands the JPEG bytes to savePicture, which writes them under
 * PicStorage's directory and records the name in the static savedFileName. Cancelling or backing
 * out returns resultExtras with RESULT_CANCELED.
 */
package com.brinerel.wellevex.business.event.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.brinerel.wellevex.R;

import wellevex.CameraSurfaceCallback;
import wellevex.FileUtil;
import wellevex.LogTag;
import wellevex.PicStorage;
import wellevex.TakePictureCallback;
import wellevex.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraActivity extends Activity {
	private static final LogTag logger = new LogTag("CameraActivity");
	/**
	 * Static and shared with the callback classes. It is null until set through setCamera, and
	 * null again after onDestroy.
	 */
	private static Camera camera;
	/**
	 * Recreated on every onCreate; it is the extras Bundle returned on cancel and on back.
	 */
	private static Bundle resultExtras = null;
	private int screenWidth, screenHeight;
	private View buttonLayout;
	/**
	 * Empty until the first save. After that the same name is reused, so later shots from this
	 * activity overwrite one file.
	 */
	private String fileName = "";
	private static String savedFileName;
	private Camera.Parameters cameraParameters = null;

	public static LogTag getLogger() {
		return logger;
	}
	public static void setCamera(Camera camera2) {
		camera = camera2;
	}
	public static Camera getCamera() {
		return camera;
	}
	public static Camera.Parameters getCameraParameters(CameraActivity c) {
		return c.cameraParameters;
	}
	public static void setCameraParameters(CameraActivity c,Camera.Parameters p) {
		c.cameraParameters = p;
	}
	public static Bundle getResultExtras() {
		return resultExtras;
	}
	public static String getSavedFileName() {
		return savedFileName;
	}
	public static int getScreenWidth(CameraActivity c) {
		return c.screenWidth;
	}
	public static int getScreenHeight(CameraActivity c) {
		return c.screenHeight;
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.camera);
		this.buttonLayout = this.findViewById(R.id.camera_button_layout);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		// Older camera previews require the push-buffers surface type.
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Fixes the surface buffer at 176 by 144 pixels whatever the display size; the real screen
		// size is kept separately for the accessors.
		surfaceView.getHolder().setFixedSize(176, 144);
		surfaceView.getHolder().setKeepScreenOn(true);
		surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));
		resultExtras = new Bundle();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
	}
	protected void onDestroy() {
		super.onDestroy();
		if (CameraActivity.camera != null) {
			CameraActivity.camera.release();
			CameraActivity.camera = null;
		}
	}
	public void btnOnClick(View v) {
		// Picture requests are ignored until some callback has supplied a camera.
		if (CameraActivity.camera == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.camera_take_pic_btn:
			CameraActivity.camera.takePicture(null, null, new TakePictureCallback(this));
			break;
		}
	}
	public final void savePicture(byte[] buffer) throws IOException {
		if (this.fileName.equals("")) {
			Date newDate = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			// The name is the 14-digit timestamp from the yyyyMMddHHmmss pattern plus ".jpg", so
			// 18 characters in total.
			this.fileName = format.format(newDate) + ".jpg";
		}
		// Without a storage card the screen closes with RESULT_CANCELED and writes nothing.
		if (!FileUtil.isSdCardAvailable()) {
			ToastUtil.showToast(this, "存储卡已拔出，未能保存照片");
			Intent intent = getIntent();
			intent.putExtras(CameraActivity.resultExtras);
			setResult(RESULT_CANCELED, intent);
			finish();
			return;
		}
		File picDir = new File(PicStorage.getPicDirectory());
		if (!picDir.exists()) {
			try {
				// If the directory still does not exist, the FileOutputStream constructor below
				// throws FileNotFoundException, which reaches the caller as an IOException.
				picDir.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		File picFile = new File(picDir, this.fileName);
		// Recorded before writing, so getSavedFileName already returns the name if the write then
		// throws.
		CameraActivity.savedFileName = this.fileName;
		FileOutputStream outStream = new FileOutputStream(picFile);
		outStream.write(buffer);
		outStream.close();
	}
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch-down reveals the button layout. Returning true consumes every touch event.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.buttonLayout.setVisibility(View.VISIBLE);
			break;
		}
		return true;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The failure text is stored under the key "picturPath", which the caller reads from
			// the cancelled result.
			resultExtras.putString("picturPath", getString(R.string.take_picture_failure));
			if (resultExtras == null) {
				Toast.makeText(getApplicationContext(),
						R.string.take_picture_failure, Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent intent = getIntent();
				intent.putExtras(resultExtras);
				setResult(RESULT_CANCELED, intent);
				finish();
			}
			break;
		case KeyEvent.KEYCODE_CAMERA:
			// A repeat count of zero means holding the camera key takes only one picture.
			if (camera != null && event.getRepeatCount() == 0) {
				camera.takePicture(null, null, new TakePictureCallback(this));
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
