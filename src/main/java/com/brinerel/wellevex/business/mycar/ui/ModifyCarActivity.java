/*
 * Lets the user edit a car's details and replace its car photo and driving-licence photo, starting
 * from a CarInfoItem passed in the launching intent. The current values are shown as hints in five
 * edit boxes. Tapping a photo area opens an ActionSheetPopup whose choice goes to a
 * CarPhotoChooser given that area's view id; onActivityResult then takes that id as requestCode,
 * decodes, rotates, shows and writes the picture to a file. OK builds modifiedCarInfo and starts a
 * ModifyCarInfoThread, or calls startUpload once savedCarId is set. Static accessors taking the
 * activity as an argument expose private state to the handler, thread and chooser classes.
 */
package com.brinerel.wellevex.business.mycar.ui;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

import wellevex.ActionSheetPopup;
import wellevex.CarInfoItem;
import wellevex.CarPhotoChooser;
import wellevex.Constants;
import wellevex.FileUtil;
import wellevex.ImageUtils;
import wellevex.LogTag;
import wellevex.ModifyCarHandler;
import wellevex.ModifyCarInfoThread;
import wellevex.ModifyCarUploadThread;
import wellevex.MyCarLogic;
import wellevex.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ModifyCarActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener
{

    /**
     * Static, so every instance shares one tag; handed out through getLogger.
     */
    private static final LogTag LOGGER = new LogTag("AddOrModifyCarActivity");

    /**
     * Public and built from this instance when the field is initialised, which happens before
     * onCreate runs.
     */
    public Handler handler = new ModifyCarHandler(this);

    /**
     * An edit box left empty means "keep the original value" when OK is pressed.
     */
    private EditText licenseEdit, vinEdit, engineEdit, ownerEdit, ownerIdEdit;

    private LinearLayout carImageLayout, drivingCardLayout;

    private ImageView carImageView, drivingCardView;

    private LinearLayout backLayout;

    private Button okButton;

    /**
     * The car as received in the intent; on OK its getters supply the value of any edit box left
     * empty.
     */
    private CarInfoItem carInfo;

    /**
     * Filled field by field on OK and read by other classes through getModifiedCarInfo.
     */
    private CarInfoItem modifiedCarInfo;

    /**
     * Start as carInfo's values and are replaced by saved state after a restart; used as hints and
     * written back in onSaveInstanceState.
     */
    private String carId, license, carSn, carEngine, carOwner, carOwnerId;
    /**
     * Last path segment of the picked gallery image, or whatever setCarIconName stores; saveBitmap
     * uses it as the file name and startUpload as uploadName.
     */
    private String carIconName;
    private String licenceIconName;

    /**
     * uploadPath, uploadName and uploadType are set together by startUpload and read back through
     * their static getters.
     */
    private String uploadPath;

    private String uploadName = null;

    /**
     * "1" for the car photo and "2" for the driving-licence photo, as chosen in startUpload.
     */
    private String uploadType;

    /**
     * Picture decoded at screen size in onActivityResult; recycled in onDestroy.
     */
    private Bitmap sourceBitmap;

    /**
     * Static and set in onCreate from the display metrics; they are the target size when decoding
     * a picked photo.
     */
    private static int screenWidth;
    private static int screenHeight;

    // 行驶证图片是否已经被用户修改
    private boolean drivingCardChanged = false;

    // 车身照片是否已经被用户修改
    private boolean carIconChanged = false;

    /**
     * Set only by saveBitmap, according to its idx argument; startUpload reads the one matching
     * imageType.
     */
    private File carIconFile;
    private File licenceIconFile;
    private Bitmap carIconBitmap;
    private Bitmap licenceIconBitmap;

    /**
     * Built in onCreate with this activity and exposed through getRequester.
     */
    private MyCarLogic requester;

    /**
     * Created once in onCreate and shown on OK; nothing in this class dismisses it, and
     * getProgressDialog hands it out.
     */
    private ProgressDialog progressDialog;

    /**
     * Set through setFromCamera; in onActivityResult it decides between using cameraFilePath as is
     * and resolving a gallery Uri. Saved across restarts.
     */
    private boolean fromCamera = false;

    private Uri imageUri; // 照片的地址

    /**
     * After a gallery pick, onActivityResult overwrites it with the resolved path, or null when
     * the pick was rejected.
     */
    private String cameraFilePath;// 相机保存的图片的路径

    /**
     * Id of the car whose info was saved, which the photo uploads go to. Non-null on OK means the
     * info is already saved, so the flow uploads the photo instead of sending the text again.
     */
    private String savedCarId = null;

    /**
     * Reloaded from R.array.take_event each time the dialog opens.
     */
    private String[] takeEventItems;

    private TextView carIconExtraText;
    private TextView licenceExtraText;

    /**
     * The picture turned by its EXIF angle; it is what is shown and written to disk. Recycled in
     * onDestroy.
     */
    private Bitmap rotatedBitmap;
    
    /**
     * -1 until a photo arrives; then 0 for the car photo or 1 for the licence photo, passed to
     * saveBitmap as idx.
     */
    private int imageKind=-1;

    /**
     * Chooses the file in startUpload: 0 (the default) is the car photo and 1 is the licence
     * photo. Set through setImageType.
     */
    private int imageType=0;

    /**
     * The launching intent must carry a bundle under "carInfo" that holds a CarInfoItem, because
     * the bundle and its getters are used without a null check. The optional "carIconPath" and
     * "licenceIconPath" extras only produce previews. Those paths are not stored, so they never
     * become carIconFile or licenceIconFile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WelleVexApplication.addActivity(this);
        System.gc();
        setContentView(R.layout.add_or_modify_car);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 接收传来的车辆信息
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("carInfo");
        carInfo = (CarInfoItem) bundle.getSerializable("carInfo");// 获取车的基本信息
        carId = carInfo.getCarId();
        license = carInfo.getLicense(); // 车牌号
        carSn = carInfo.getCarSn(); // 车架号
        carEngine = carInfo.getEngine();
        carOwner = carInfo.getOwner();
        carOwnerId = carInfo.getOwnerId();
        if (intent.getStringExtra("carIconPath") != null)
        {
            // The preview is decoded with 300 and 200 as the size arguments, not at screen size as
            // picked photos are.
            carIconBitmap = ImageUtils.decodeSampledBitmap(intent.getStringExtra("carIconPath"), 300, 200);
        }
        if (intent.getStringExtra("licenceIconPath") != null)
        {
            licenceIconBitmap = ImageUtils.decodeSampledBitmap(intent.getStringExtra("licenceIconPath"), 300, 200);
        }
        modifiedCarInfo = new CarInfoItem();
        requester = new MyCarLogic(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_waite));

        // After the activity is recreated, the saved values override the intent's. A key skipped
        // on save because its value was empty reads back as null. For example, an owner saved as
        // "" comes back as carOwner == null, and onFocusChange then shows an empty hint.
        if (savedInstanceState != null)
        {
            if (savedInstanceState != null)
            {
                fromCamera = savedInstanceState.getBoolean("isFromCamera");
                cameraFilePath = savedInstanceState.getString("filePath");
                carId = savedInstanceState.getString("carId"); // 车标识
                license = savedInstanceState.getString("license");
                carSn = savedInstanceState.getString("carSn"); // 车架号
                carEngine = savedInstanceState.getString("carEngine");// 發動機號
                carOwner = savedInstanceState.getString("carOwner");
                carOwnerId = savedInstanceState.getString("carOwnerId");
            }
        }

        // Runs after the restore, so the hints show the restored values rather than the intent's.
        initView(); // 初始化View
    }

    /**
     * Only non-empty strings are stored, so an empty value and a missing one both restore as null
     * in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // 产生Activity内存重启时变量的相应保存
        outState.putBoolean("isFromCamera", fromCamera);
        if (!TextUtils.isEmpty(cameraFilePath))
        {
            outState.putString("filePath", cameraFilePath);
        }
        if (!TextUtils.isEmpty(carId))
        {
            outState.putString("carId", carId);
        }

        if (!TextUtils.isEmpty(license))
        {
            outState.putString("license", license);
        }
        if (!TextUtils.isEmpty(carSn))
        {
            outState.putString("carSn", carSn);
        }
        if (!TextUtils.isEmpty(carEngine))
        {
            outState.putString("carEngine", carEngine);
        }
        if (!TextUtils.isEmpty(carOwner))
        {
            outState.putString("carOwner", carOwner);
        }
        if (!TextUtils.isEmpty(carOwnerId))
        {
            outState.putString("carOwnerId", carOwnerId);
        }
        if (!TextUtils.isEmpty(carOwnerId))
        {
            outState.putString("carOwnerId", carOwnerId);
        }
    }

    /**
     * Releases the pixel memory of the last picked photo. The isRecycled checks mean the second
     * recycle call is skipped if both fields point at one bitmap.
     */
    @Override
    protected void onDestroy()
    {
        WelleVexApplication.removeActivity(this);
        if (sourceBitmap != null && !sourceBitmap.isRecycled())
        {
            sourceBitmap.recycle();
        }
        if (rotatedBitmap != null && !rotatedBitmap.isRecycled())
        {
            rotatedBitmap.recycle();
        }
        // 回收bitmap空间
        System.gc();// 提醒系统及时回收
        super.onDestroy();
    }

    /**
     * Both image views start hidden and their placeholder texts visible; a preview bitmap from the
     * intent swaps them for that photo.
     */
    private void initView()
    {
        licenceExtraText = (TextView) findViewById(R.id.modify_car_textview_image_extra2);
        licenceExtraText.setVisibility(View.VISIBLE);

        carIconExtraText = (TextView) findViewById(R.id.modify_car_textview_image_extra1);
        carIconExtraText.setVisibility(View.VISIBLE);

        licenseEdit = (EditText) findViewById(R.id.modify_car_edittext_car_license);
        vinEdit = (EditText) findViewById(R.id.modify_car_edittext_car_vin);
        engineEdit = (EditText) findViewById(R.id.modify_car_textview_car_engine);
        ownerEdit = (EditText) findViewById(R.id.modify_car_textview_car_owner);
        ownerIdEdit = (EditText) findViewById(R.id.modify_car_textview_car_ownerID);

        carImageLayout = (LinearLayout) findViewById(R.id.modify_car_lly_image);
        carImageLayout.setOnClickListener(this);

        drivingCardLayout = (LinearLayout) findViewById(R.id.modify_car_lly_drving_card);
        drivingCardLayout.setOnClickListener(this);

        drivingCardView = (ImageView) findViewById(R.id.modify_car_imv_drving_card);
        drivingCardView.setVisibility(View.GONE);

        carImageView = (ImageView) findViewById(R.id.modify_car_image);

        carImageView.setVisibility(View.GONE);
        okButton = (Button) findViewById(R.id.modify_car_button_ok);
        okButton.setOnClickListener(this);

        backLayout = (LinearLayout) findViewById(R.id.modify_car_llayout_back);
        backLayout.setOnClickListener(this);

        // Current values go in as hints, not text, so an untouched box reads as empty and OK falls
        // back to carInfo's value.
        licenseEdit.setHint(license);
        vinEdit.setHint(carSn);
        engineEdit.setHint(carEngine);
        ownerEdit.setHint(carOwner);
        ownerIdEdit.setHint(carOwnerId);

        if (carIconBitmap != null)
        {
            carImageView.setImageBitmap(carIconBitmap);
            carIconExtraText.setVisibility(View.GONE);
            carImageView.setVisibility(View.VISIBLE);
        }
        if (licenceIconBitmap != null)
        {
            drivingCardView.setImageBitmap(licenceIconBitmap);
            licenceExtraText.setVisibility(View.GONE);
            drivingCardView.setVisibility(View.VISIBLE);
        }
        // Focus changes clear the hint while a box is edited and put it back afterwards; see
        // onFocusChange.
        licenseEdit.setOnFocusChangeListener(this);
        vinEdit.setOnFocusChangeListener(this);
        engineEdit.setOnFocusChangeListener(this);
        ownerEdit.setOnFocusChangeListener(this);
        ownerIdEdit.setOnFocusChangeListener(this);
    }

    /**
     * Routes clicks from the back area, the two photo areas and the OK button, which are the only
     * views that register this listener.
     */
    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
        case R.id.modify_car_llayout_back:

            finish();
            break;
        // Each photo area passes its own id, which later comes back as requestCode in
        // onActivityResult.
        case R.id.modify_car_lly_image:
            showTakeEventDialog(v, R.id.modify_car_lly_image);
            break;
        case R.id.modify_car_lly_drving_card:
            showTakeEventDialog(v, R.id.modify_car_lly_drving_card);

            break;
        case R.id.modify_car_button_ok:
            // Each field takes the typed text or, if the box is empty, carInfo's value. For
            // example, leaving the VIN box blank keeps carInfo.getCarSn(), while typing an owner
            // replaces only the owner. The fallback reads carInfo, not the restored fields.
            modifiedCarInfo.setCarId(carId);
            if (licenseEdit.getText().toString() == null
                    || "".equals(licenseEdit.getText().toString()))
            {
                modifiedCarInfo.setLicense(carInfo.getLicense());
            }
            else
            {
                modifiedCarInfo.setLicense(licenseEdit.getText().toString());
            }
            if (vinEdit.getText().toString() == null
                    || "".equals(vinEdit.getText().toString()))
            { 
                modifiedCarInfo.setCarSn(carInfo.getCarSn());
            }
            else
            {
                modifiedCarInfo.setCarSn(vinEdit.getText().toString());
            }

            if (engineEdit.getText().toString() == null
                    || "".equals(engineEdit.getText().toString()))
            {
                modifiedCarInfo.setEngine(carInfo.getEngine());
            }
            else
            {
                modifiedCarInfo.setEngine(engineEdit.getText().toString());
            }
            if (ownerEdit.getText().toString() == null
                    || "".equals(ownerEdit.getText().toString()))
            {
                modifiedCarInfo.setOwner(carInfo.getOwner());
            }
            else
            {
                modifiedCarInfo.setOwner(ownerEdit.getText().toString());
            }
            if (ownerIdEdit.getText().toString() == null
                    || "".equals(ownerIdEdit.getText().toString()))
            {
                modifiedCarInfo.setOwnerId(carInfo.getOwnerId());
            }
            else
            {
                modifiedCarInfo.setOwnerId(ownerIdEdit.getText().toString());
            }
            // The dialog is shown before any background work starts, and a touch outside it does
            // not close it.
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            // Once ModifyCarInfoThread has saved the info and set savedCarId through
            // setSavedCarId, OK uploads the photo only. Otherwise the text fields are sent first,
            // on a ModifyCarInfoThread.
            if (savedCarId != null)
            {
                startUpload();
            }
            else
            {
                new ModifyCarInfoThread(this).start();
            }
            break;
        }
    }

    /**
     * Picks the file matching imageType, records its name, absolute path and type code, then
     * starts a ModifyCarUploadThread. If the file is absent it returns without starting a thread.
     * With imageType 0, carIconFile is used without a null check, so saveBitmap must already have
     * run for the car photo. Any other imageType leaves the previous upload fields in place and
     * still starts the thread.
     */
    public final void startUpload()
    {
        if (imageType == 0)
        {
            if (!carIconFile.exists())
            {
                return;
            }
            uploadName = carIconName;
            uploadPath = carIconFile.getAbsolutePath();
            uploadType = "1";
        }
        else if (imageType == 1)
        {
            if (licenceIconFile == null || !licenceIconFile.exists())
            {
                return;
            }
            uploadName = licenceIconName;
            uploadPath = licenceIconFile.getAbsolutePath();
            uploadType = "2";
        }
        new ModifyCarUploadThread(this).start();
    }

    /**
     * 显示拍照或选择图片的对话框
     */
    private void showTakeEventDialog(View v, int id)
    {
        // The tapped area's id goes to CarPhotoChooser, so the picked image can be routed back to
        // the right view.
        takeEventItems = getResources().getStringArray(R.array.take_event);
        if (takeEventItems != null)
        {
            ActionSheetPopup dialog = new ActionSheetPopup(this, v,
                    getString(R.string.take_event_photo), takeEventItems);
            dialog.setOnItemSelectedListener(new CarPhotoChooser(this, id));
            dialog.show();
        }
    }

    /**
     * Acts only on RESULT_OK; a cancelled pick just reaches super. A camera result relies on
     * cameraFilePath set earlier through setCameraFilePath. A gallery result is resolved to a file
     * path, checked by extension and named after its last segment. Then the picture is loaded,
     * rotated, shown and saved for the area given by requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        String path = null;
        // 结果码为确定时
        if (resultCode == Activity.RESULT_OK)
        {
            if (fromCamera)
            {
                if (cameraFilePath == null || cameraFilePath.equals(""))
                {
                    ToastUtil.showToast(ModifyCarActivity.this, "拍照失败");
                }
            }
            else
            {
                // 回调返回的data
                if (data == null)
                {
                    ToastUtil.showToast(ModifyCarActivity.this,
                            "选择图片文件出错");
                }
                else
                {
                    imageUri = data.getData();
                    // 如果imageUri为null
                    if (imageUri == null)
                    {
                        ToastUtil.showToast(ModifyCarActivity.this,
                                "选择图片文件出错");
                    }
                    else
                    {
                        // 转换媒体类型
                        String[] projection =
                        { MediaStore.Images.Media.DATA };
                        // Resolves the Uri to a file path through the MediaStore DATA column. If
                        // there is no cursor, the Uri's own path is used instead.
                        Cursor cursor = managedQuery(imageUri, projection,
                                null, null, null);
                        if (cursor != null)
                        {
                            // 如果能够找到
                            int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                            cursor.moveToFirst();
                            path = cursor.getString(column_index);
                            // Below API 14 the cursor is closed here; from API 14 on, the managed
                            // cursor is left open for the activity to handle.
                            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                            {
                                cursor.close();
                            }
                        }
                        else
                        {
                            // 如果不能够找到
                            path = imageUri.getPath();
                        }
                        // Only all-lower or all-upper extensions pass: "a.jpg" and "a.JPG" are
                        // accepted, but "a.Jpg" is rejected with a toast and path set to null.
                        if (path != null
                                && (path.endsWith(".png")  || path.endsWith(".PNG")
                                        || path.endsWith(".jpg") || path.endsWith(".JPG")
                                        || path.endsWith(".jpeg") || path.endsWith(".JPEG")
                                        || path.endsWith(".gif") || path.endsWith(".GIF")))
                        {
                            // The name is the text after the last slash; "/sdcard/DCIM/a.jpg"
                            // splits to [..., "a.jpg"], giving "a.jpg".
                            String[] split =path.split("/");
                            if (requestCode == R.id.modify_car_lly_image)
                            {
                                carIconName = split[split.length-1];
                            }
                            else if(requestCode == R.id.modify_car_lly_drving_card)
                            {
                                licenceIconName = split[split.length-1];
                            }
                        }
                        else
                        {
                            ToastUtil.showToast(ModifyCarActivity.this,
                                    "选择图片文件不正确");
                            path = null;
                        }
                    }

                }
                // A gallery pick replaces cameraFilePath, so the block below handles both sources
                // alike; null skips it.
                cameraFilePath = path;
            }
            // Reads the EXIF angle before decoding at screen size, then turns the bitmap by that
            // angle so it shows upright.
            if (cameraFilePath != null)
            {
                // 得到照片的路径
                int degree = ImageUtils.readExifOrientation(cameraFilePath);
                // 按屏幕尺寸加载并压缩图片
                sourceBitmap = ImageUtils.decodeSampledBitmap(cameraFilePath, screenWidth, screenHeight);
                rotatedBitmap = ImageUtils.rotateBitmap(sourceBitmap, degree);
                // For camera shots the file name comes from setCarIconName or setLicenceIconName
                // rather than from a path split.
                if (requestCode == R.id.modify_car_lly_image)
                {

                    carImageView.setImageBitmap(rotatedBitmap);
                    // 改变标识,当用户修改此图片
                    carIconExtraText.setVisibility(View.GONE);
                    carImageView.setVisibility(View.VISIBLE);
                    carIconChanged = true;
                    imageKind = 0;
                    saveBitmap(rotatedBitmap, carIconName, imageKind);
                }
                else if (requestCode == R.id.modify_car_lly_drving_card)
                {
                    // 设置行驶证图可见
                    drivingCardView.setImageBitmap(rotatedBitmap);
                    // 改变标识,当用户修改此图片
                    licenceExtraText.setVisibility(View.GONE);
                    drivingCardView.setVisibility(View.VISIBLE);
                    drivingCardChanged = true;
                    imageKind = 1;
                    saveBitmap(rotatedBitmap, licenceIconName, imageKind);
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the bitmap to Constants.IMAGE_DIR under name. The format code passed to writeBitmap
     * is 0 for ".jpg", 1 for ".png" and 2 for anything else, case-sensitive, so "a.JPG" gets 2.
     * The file reference is stored even if writing threw, so startUpload's exists() check is the
     * only test of the file.
     */
    private void saveBitmap(Bitmap bitmap, String name, int idx)
    {
        File f = FileUtil.getFile(Constants.IMAGE_DIR, name);
        FileOutputStream out;
        try
        {
            out = new FileOutputStream(f.toString());
            if (name.endsWith(".jpg") )
            {
                ImageUtils.writeBitmap(bitmap, out, 0);
            }
            else if (name.endsWith(".png"))
            {
                ImageUtils.writeBitmap(bitmap, out, 1);
            }
            else
            {
                ImageUtils.writeBitmap(bitmap, out, 2);
            }
            out.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // idx 0 stores the file as the car photo; any other value stores it as the licence photo.
        if(idx == 0)
        {
            carIconFile = f;
        }
        else
        {
            licenceIconFile = f;
        }
    }

    /**
     * Clears the hint while a box has focus and, when focus leaves, puts back the stored value, or
     * "" if it is null. The engine box sets its hint on both gaining and losing focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Only the five edit boxes register this listener in initView, so the cast holds.
        EditText text = (EditText) v;
        switch (text.getId())
        {
        case R.id.modify_car_edittext_car_license:
            if (!hasFocus)
            {
                if (license != null)
                {
                    text.setHint(license);
                }
                else
                {
                    text.setHint("");
                }
            }
            else
            {
                text.setHint(null);
            }
            break;
        case R.id.modify_car_edittext_car_vin:
            if (!hasFocus)
            {
                if (carSn != null)
                {
                    text.setHint(carSn);
                }
                else
                {
                    text.setHint("");
                }
            }
            else
            {
                text.setHint(null);
            }
            break;
        case R.id.modify_car_textview_car_engine:
            if (carEngine != null)
            {
                text.setHint(carEngine);
            }
            else
            {
                text.setHint("");
            }
            break;
        case R.id.modify_car_textview_car_owner:
            if (!hasFocus)
            {
                if (carOwner != null)
                {
                    text.setHint(carOwner);
                }
                else
                {
                    text.setHint("");
                }
            }
            else
            {
                text.setHint(null);
            }
            break;
        case R.id.modify_car_textview_car_ownerID:
            if (!hasFocus)
            {
                if (carOwnerId != null)
                {
                    text.setHint(carOwnerId);
                }
                else
                {
                    text.setHint("");
                }
            }
            else
            {
                text.setHint(null);
            }
            break;
        }
    }

    /**
     * The static accessors below take the activity as an argument and read or write its private
     * fields directly.
     */
    public static LogTag getLogger()
    {
        return LOGGER;
    }

    /**
     * Holds meaningful values only after OK has filled it.
     */
    public static CarInfoItem getModifiedCarInfo(ModifyCarActivity modifyCarActivity)
    {
        return modifyCarActivity.modifiedCarInfo;
    }

    /**
     * Must be set before the picker result arrives, because onActivityResult branches on it.
     */
    public static void setFromCamera(ModifyCarActivity modifyCarActivity, boolean isFromCamera)
    {
        modifyCarActivity.fromCamera = isFromCamera;
    }

    /**
     * Used for camera shots; onActivityResult reads it to load the photo.
     */
    public static void setCameraFilePath(ModifyCarActivity modifyCarActivity, String path)
    {
        modifyCarActivity.cameraFilePath = path;
    }

    /**
     * Valid after startUpload has chosen a file.
     */
    public static String getUploadName(ModifyCarActivity modifyCarActivity)
    {
        return modifyCarActivity.uploadName;
    }

    public static String getUploadPath(ModifyCarActivity modifyCarActivity)
    {
        return modifyCarActivity.uploadPath;
    }

    /**
     * Must be set before the photo arrives for camera shots, because saveBitmap names the file
     * with it.
     */
    public static void setCarIconName(ModifyCarActivity modifyCarActivity, String carIconName)
    {
        modifyCarActivity.carIconName = carIconName;
    }

    public static void setLicenceIconName(ModifyCarActivity modifyCarActivity, String licenceIconName)
    {
        modifyCarActivity.licenceIconName = licenceIconName;
    }

    public static String getCarIconName(ModifyCarActivity modifyCarActivity )
    {
        return modifyCarActivity.carIconName;
    }
    
    public static String getLicenceIconName(ModifyCarActivity modifyCarActivity)
    {
        return modifyCarActivity.licenceIconName;
    }
    
    /**
     * Null until a licence photo has been saved by saveBitmap.
     */
    public static File getLicenceIconFile(ModifyCarActivity modifyCarActivity)
    {
        return modifyCarActivity.licenceIconFile;
    }

    public static MyCarLogic getRequester(ModifyCarActivity modifyCarActivity)
    {
        return modifyCarActivity.requester;
    }

    public static ProgressDialog getProgressDialog(ModifyCarActivity modifyCarActivity)
    {
        return modifyCarActivity.progressDialog;
    }

    /**
     * Setting a non-null id makes the next OK call startUpload instead of resending the text
     * fields.
     */
    public static void setSavedCarId(ModifyCarActivity modifyCarActivity, String carId)
    {
        modifyCarActivity.savedCarId = carId;
    }
    
    public static String getSavedCarId(ModifyCarActivity modifyCarActivity)
    {
        return modifyCarActivity.savedCarId;
    }
    
    public static String getUploadType(ModifyCarActivity modifyCarActivity)
    {
        return modifyCarActivity.uploadType;
    }

    /**
     * Chooses which photo startUpload sends next: 0 for the car photo, 1 for the licence photo.
     */
    public static void setImageType(ModifyCarActivity modifyCarActivity, int imageType)
    {
        modifyCarActivity.imageType = imageType;
    }
    
    public static int getImageType(ModifyCarActivity modifyCarActivity)
    {
        return modifyCarActivity.imageType;
    }
    
    /**
     * True once a licence photo has been picked in this instance; this flag is not saved across
     * restarts.
     */
    public static boolean isDrivingCardChanged(ModifyCarActivity modifyCarActivity)
    {
        return modifyCarActivity.drivingCardChanged;
    }

    /**
     * True once a car photo has been picked in this instance; this flag is not saved across
     * restarts.
     */
    public static boolean isCarIconChanged(ModifyCarActivity modifyCarActivity)
    {
        return modifyCarActivity.carIconChanged;
    }

}
