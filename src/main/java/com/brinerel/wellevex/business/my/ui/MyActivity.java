/*
 * Personal center screen: a menu of rows that each open another activity or a dialog, plus a
 * tappable avatar. onCreate sets this activity as the click listener for every row and the avatar.
 * It also checks the application's update info to see whether a newer version exists, and restores
 * the avatar from the path saved under "userHeader". Tapping the avatar opens an action sheet
 * handled by PhotoSourceListener. The picked or captured photo comes back through
 * onActivityResult, which settles headerPath, saves it and redraws the avatar through
 * loadHeaderImage.
 */
package com.brinerel.wellevex.business.my.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.acount.AcountSetActivity;
import com.brinerel.wellevex.business.alert.ui.AlertSetActivity;
import com.brinerel.wellevex.business.myevent.ui.MyEventsActivity;
import com.brinerel.wellevex.business.mywallet.ui.MyWalletActivity;
import com.brinerel.wellevex.jsonvo.updateCheck.UpdateCheckVo;
import com.brinerel.wellevex.util.SharedPreferencesUtil;

import wellevex.ActionSheetPopup;
import wellevex.AppInfo;
import wellevex.CancelClickListener;
import wellevex.VoicePrompt;
import wellevex.DismissClickListener;
import wellevex.DismissDialogListener;
import wellevex.DismissUpdateListener;
import wellevex.ImageUtils;
import wellevex.LogTag;
import wellevex.LogoutClickListener;
import wellevex.LoginUser;
import wellevex.MyWalletOpenAccountListener;
import wellevex.PhotoSourceListener;
import wellevex.ToastUtil;
import wellevex.UpdateConfirmListener;

/**
 *
 * Function  : 个人中心
 * 
 */

public class MyActivity extends Activity implements View.OnClickListener {

  private static final LogTag logger = new LogTag("MyActivity");
  /**
   * This field is static, so it is shared by every instance and can be read through getUpdateInfo
   * without one. Each onCreate overwrites it with the application's current update info.
   */
  private static UpdateCheckVo updateInfo = null;
  private Context context;
  private ImageView headImage; // 头像
  private TextView usernameText; // 用户昵称 用来显示用户使用
  private TextView phoneText;
  private ImageView updateProgressImage;
  private TextView newFlagText;
  private RelativeLayout walletLayout; // 电子钱包
  private RelativeLayout accountSecurityLayout; // 账号安全
  private RelativeLayout alertSetLayout; // 通知设置
  private RelativeLayout aboutUsLayout; // 关于我们
  private RelativeLayout versionsUpdateLayout; // 版本更新
  private RelativeLayout exitLayout; // 退出
  private RelativeLayout eventLayout;
  private RelativeLayout offlineMapLayout; // 我的离线地图
  private LinearLayout backLayout;
  private String[] photoOptions = null;
  private String headerPath; // 头像图片路径
  /**
   * Chooses how onActivityResult reads a result: true relies on headerPath already holding the
   * captured file's path, false reads the picked image's Uri from the returned intent.
   */
  private boolean isCameraCapture = false;
  private Uri imageUri;
  private String imageName;
  /**
   * Both bitmaps are made by loadHeaderImage and kept in fields so onDestroy can recycle them.
   */
  private Bitmap thumbnail;
  private Bitmap rotatedBitmap;
  // SharedPreferences辅助类
  private SharedPreferencesUtil preferences;
  /**
   * Set once in onCreate. It decides which dialog the version-update row opens.
   */
  private boolean hasNewVersion = false;

  /**
   * These static accessors take the activity as an argument, so code outside this class that holds
   * the activity can read its context and set its capture flag and header path.
   */
  public static Context getContext(MyActivity activity) {
    return activity.context;
  }

  public static void setCameraCapture(MyActivity activity, boolean isCameraCapture) {
    activity.isCameraCapture = isCameraCapture;
  }

  public static void setHeaderPath(MyActivity activity, String headerPath) {
    activity.headerPath = headerPath;
  }

  public static UpdateCheckVo getUpdateInfo() {
    return updateInfo;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The screen is kept on for as long as this window is shown.
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.my);
    // Added to the application's activity list here and removed in onDestroy; the two calls must
    // stay paired.
    WelleVexApplication.addActivity(this);
    System.gc();
    // Later intents and dialogs use this context, and getContext hands it out.
    context = this;
    updateInfo = WelleVexApplication.getUpdateInfo();
    preferences = new SharedPreferencesUtil(MyActivity.this);
    
    headImage = (ImageView) this.findViewById(R.id.my_imageview_head);
    usernameText = (TextView) this.findViewById(R.id.my_textview_usrename);
    phoneText = (TextView) this.findViewById(R.id.my_textview_phonenumber);
    newFlagText = (TextView) this.findViewById(R.id.my_textview_is_new);
    walletLayout = (RelativeLayout) this.findViewById(R.id.my_layout_wallet);
    eventLayout = (RelativeLayout) this.findViewById(R.id.my_layout_event);
    offlineMapLayout = (RelativeLayout) this.findViewById(R.id.my_layout_offline_map);
    accountSecurityLayout = (RelativeLayout) this.findViewById(R.id.my_layout_acount_security);
    alertSetLayout = (RelativeLayout) this.findViewById(R.id.my_layout_alert_set);
    aboutUsLayout = (RelativeLayout) this.findViewById(R.id.my_layout_about_us);
    versionsUpdateLayout = (RelativeLayout) this.findViewById(R.id.my_layout_versions_update);
    exitLayout = (RelativeLayout) this.findViewById(R.id.my_layout_exit);
    updateProgressImage = (ImageView) this.findViewById(R.id.my_imageview_versions_update_prog);
    backLayout = (LinearLayout) this.findViewById(R.id.my_llayout_back);
    
    // Every row shares one listener, so onClick routes by view id. A new row needs both a listener
    // here and a case in onClick.
    backLayout.setOnClickListener(this);
    headImage.setOnClickListener(this);
    walletLayout.setOnClickListener(this);
    eventLayout.setOnClickListener(this);
    offlineMapLayout.setOnClickListener(this);
    accountSecurityLayout.setOnClickListener(this);
    alertSetLayout.setOnClickListener(this);
    aboutUsLayout.setOnClickListener(this);
    versionsUpdateLayout.setOnClickListener(this);
    exitLayout.setOnClickListener(this);

    // For example, a server versionCode of 12 against an installed code of 11 sets hasNewVersion.
    // Equal codes, or no update info at all, clear it.
    if ((updateInfo != null) && (updateInfo.appInfo.versionCode > AppInfo.getVersionCode(
        context).intValue())) {
      hasNewVersion = true;
      // With a newer version, the flag text is hidden and the arrow becomes the version_new image.
      // Otherwise the text is shown with the plain arrow.
      newFlagText.setVisibility(View.GONE);
      updateProgressImage.setImageResource(R.drawable.version_new);
    } else {
      hasNewVersion = false;
      newFlagText.setVisibility(View.VISIBLE);
      updateProgressImage.setImageResource(R.drawable.arrow_noselect);
    }
    // Both null and an empty string count as no saved avatar, which leaves the layout's image in
    // place.
    headerPath = preferences.readStringFromSharedPreferences("userHeader");
    if ((headerPath != null) && !headerPath.equals("")) {
      loadHeaderImage();
    }
    // Name and phone come from the logged-in user. When there is none, the texts keep their layout
    // defaults.
    LoginUser config = WelleVexApplication.getLoginUser();
    if (config != null) {
      usernameText.setText(config.niName);
      phoneText.setText(config.mobile);
    }
  }

  @Override
  protected void onDestroy() {
    WelleVexApplication.removeActivity(this);
    // Either bitmap is null if no avatar was ever loaded, so each is checked before recycling.
    if (thumbnail != null) {
      thumbnail.recycle();
    }
    if (rotatedBitmap != null) {
      rotatedBitmap.recycle();
    }
    System.gc();
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.my_llayout_back: {
        finish();
        break;
      }
      case R.id.my_imageview_head: {
        // The options are read from resources on every tap. The item the user chooses is handled
        // by PhotoSourceListener, which is given this activity.
        photoOptions = getResources().getStringArray(R.array.take_event);
        if (photoOptions != null) {
          ActionSheetPopup actionSheet = new ActionSheetPopup(
              MyActivity.this, v, context.getString(R.string.take_event_photo), photoOptions);
          actionSheet.setItemClickCallback(new PhotoSourceListener(MyActivity.this));
          actionSheet.show();
        }
        break;
      }
      case R.id.my_layout_wallet: {
        // Only accountStatus "1" opens the wallet. Any other value offers to open an account.
        if (WelleVexApplication.getLoginUser().accountStatus.equals("1")) {
          Intent walletIntent = new Intent(context, MyWalletActivity.class);
          startActivity(walletIntent);
        } else {
          AlertDialog.Builder builder = new AlertDialog.Builder(MyActivity.this);
          // The same prompt is spoken aloud and then shown in the dialog.
          VoicePrompt.speak("您还没开通电子钱包,是否要现在开能电子钱包呢？");
          builder.setTitle("您还没开通电子钱包");
          builder.setMessage("您还没开通电子钱包,是否要现在开能电子钱包呢？");
          builder.setPositiveButton("立即开通", new MyWalletOpenAccountListener(MyActivity.this));
          builder.setNegativeButton("以后再说", new DismissClickListener(MyActivity.this));
          builder.create().show();
        }
        break;
      }
      case R.id.my_layout_event: {
        Intent eventIntent = new Intent(context, MyEventsActivity.class);
        startActivity(eventIntent);
        break;
      }
      case R.id.my_layout_offline_map: {
        Intent offLineMap = new Intent(context, OfflineMapActivity.class);
        startActivity(offLineMap);
        break;
      }
      case R.id.my_layout_acount_security: {
        Intent acountSetIntent = new Intent(context, AcountSetActivity.class);
        startActivity(acountSetIntent);
        break;
      }
      case R.id.my_layout_alert_set: {
        Intent acountSetIntent = new Intent(context, AlertSetActivity.class);
        startActivity(acountSetIntent);
        break;
      }
      case R.id.my_layout_about_us: {
        Intent aboutUsIntent = new Intent(getApplicationContext(), AboutUsActivity.class);
        startActivity(aboutUsIntent);
        break;
      }
      case R.id.my_layout_versions_update: {
        // updateInfo cannot be null here, because onCreate sets hasNewVersion only after checking
        // it, so reading appInfo is guarded. The message puts the version name and the change list
        // on separate lines.
        if (hasNewVersion) {
          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          builder.setTitle("更新提示");
          builder.setMessage("软件版本：" + updateInfo.appInfo.versionName
              + "\r\n新增功能：\r\n" + updateInfo.appInfo.modify);
          builder.setPositiveButton("立即更新",
              new UpdateConfirmListener(MyActivity.this));
          builder.setNegativeButton("稍候再说",
              new DismissUpdateListener(MyActivity.this));
          builder.create().show();
        } else {
          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          builder.setTitle(context.getString(R.string.is_new_version));
          builder.setPositiveButton(context.getString(R.string.common_confirmed),
              new DismissDialogListener(MyActivity.this));
          builder.create();
          builder.show();
        }
        break;
      }
      case R.id.my_layout_exit: {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.store_hint));
        builder.setMessage(context.getString(R.string.do_exit));
        // Confirming hands off to LogoutClickListener; cancelling goes to CancelClickListener.
        builder.setPositiveButton(context.getString(R.string.common_confirmed),
            new LogoutClickListener(MyActivity.this));
        builder.setNegativeButton(context.getString(R.string.common_unconfirmed),
            new CancelClickListener(MyActivity.this));
        builder.create();
        builder.show();
        break;
      }
      default: {
        break;
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // requestCode is not checked, so camera and gallery results share this path. Any result other
    // than RESULT_OK only shows a failure toast.
    if (resultCode == RESULT_OK) {
      // For the camera, the image path was set before capture, so the only check is that it is not
      // empty.
      if (isCameraCapture) {
        if (headerPath == null || headerPath.equals("")) {
          ToastUtil.showToast(this, "拍照失败");
        }
      } else {
        // For the gallery, a missing intent or Uri clears headerPath, so nothing is saved.
        if (data == null) {
          ToastUtil.showToast(context, "选择图片文件出错");
          headerPath = null;
        } else {
          imageUri = data.getData();
          if (imageUri == null) {
            ToastUtil.showToast(context, "选择图片文件出错");
            headerPath = null;
          } else {
            // The DATA column turns a media content Uri into a file path on the device.
            String[] proj = {MediaStore.Images.Media.DATA};

            // 好像是android多媒体数据库的封装接口，具体的看Android文档
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(imageUri, proj, null, null, null);
            if (cursor != null) {
              // 按我个人理解 这个是获得用户选择的图片的索引值
              int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
              // 将光标移至开头 ，这个很重要，不小心很容易引起越界
              cursor.moveToFirst();
              // 最后根据索引值获取图片路径
              headerPath = cursor.getString(columnIndex);
              // The cursor comes from managedQuery, so the activity manages it. It is closed here
              // only below API 14 and otherwise left to the activity.
              if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
              }
            } else {
              // With no cursor, the Uri's own path is used as the file path.
              headerPath = imageUri.getPath();
            }
            // Only these eight extensions are accepted, in all-lower or all-upper case. For
            // example, /sdcard/DCIM/a.JPG passes and sets imageName to a.JPG, while photo.Jpg or
            // photo.webp clears headerPath and shows a toast.
            if (headerPath != null && (headerPath.endsWith(".png") || headerPath.endsWith(".PNG")
                || headerPath.endsWith(".jpg") || headerPath.endsWith(".JPG")
                || headerPath.endsWith(".jpeg") || headerPath.endsWith(".JPEG")
                || headerPath.endsWith(".gif") || headerPath.endsWith(".GIF"))) {
              String[] temp = headerPath.split("/");
              imageName = temp[temp.length - 1];
            } else {
              headerPath = null;
              ToastUtil.showToast(context, "选择图片文件不正确");
            }
          }
        }
      }
      // Saving under "userHeader" lets the next onCreate restore the same avatar.
      if (headerPath != null) {
        preferences.writeStringToSharedPreferences("userHeader", headerPath);
        loadHeaderImage();
      }
    } else {
      ToastUtil.showToast(MyActivity.this, "获取照片失败");
    }
    // The base class is called only after this screen has handled the result.
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void loadHeaderImage() {
    // 读取图片中相机方向信息
    int orientation = ImageUtils.readExifOrientation(headerPath);
    // Gets the correct thumbnail size
    thumbnail = ImageUtils.decodeSampledBitmap(headerPath, 100, 100);
    rotatedBitmap = ImageUtils.rotateBitmap(thumbnail, orientation);
    headImage.setImageBitmap(rotatedBitmap);
  }
}
