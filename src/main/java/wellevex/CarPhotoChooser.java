/*
 * Acts on the camera-or-gallery choice for one ModifyCarActivity image: position 0 takes a new
 * photo into a file, and position 1 picks an existing image. The request code passed in is the car
 * photo or driving card layout id. It is forwarded to startActivityForResult and also decides
 * which file name field the camera branch fills.
 */
package wellevex;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.mycar.ui.ModifyCarActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CarPhotoChooser implements ItemClickCallback {
 final ModifyCarActivity activity;
 private final int requestCode;

 public CarPhotoChooser(ModifyCarActivity activity, int requestCode) {
     this.activity = activity;
     this.requestCode = requestCode;
 }

 @Override
 public void onChoiceSelected(View view, int position) {
     if (position == 0) { 
     
         // The camera flag is set before the storage check, so it is already true when the card is
         // missing and no camera starts.
         ModifyCarActivity.setFromCamera(activity, true);
         if (FileUtil.isSdCardAvailable() == false) { 
             ToastUtil.show(activity, "存储卡已拔出，不能保存照片");
         } else {
     
             // The file name is the current time to the second, 14 digits plus .jpg. It is stored
             // on the activity for the chosen image before it is resolved inside the picture
             // directory.
             Date date = new Date();
             SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
             File picFile = null;
             if (requestCode == R.id.modify_car_lly_image) {
                 ModifyCarActivity.setCarIconName(activity, sdf.format(date) + ".jpg");
                 picFile = FileUtil.getChildFile(PicStorage.getPicDirectory(),
                         ModifyCarActivity.getCarIconName(activity));
             } else if (requestCode == R.id.modify_car_lly_drving_card) {
                 ModifyCarActivity.setLicenceIconName(activity, sdf.format(date) + ".jpg");
                 picFile = FileUtil.getChildFile(PicStorage.getPicDirectory(),
                         ModifyCarActivity.getLicenceIconName(activity));
             }

             // The path is kept on the activity because EXTRA_OUTPUT makes the camera write the
             // full image to this file instead of returning it in the result.
             ModifyCarActivity.setCameraFilePath(activity, picFile.toString());

             Uri uri = Uri.fromFile(picFile);
             Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
             intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
             activity.startActivityForResult(intent, requestCode);
         }
     } else if (position == 1) { 
        
         // The gallery branch needs neither a storage check nor a file name, only the same request
         // code.
         ModifyCarActivity.setFromCamera(activity, false);
         Intent intent = new Intent();
         intent.setType("image/*");
         intent.setAction(Intent.ACTION_GET_CONTENT);
         activity.startActivityForResult(intent, requestCode);
     }
 }
}
