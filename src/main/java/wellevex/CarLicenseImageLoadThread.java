/*
 * Mirrors the car photo loader for the driving licence image. The file goes to the same car icon
 * directory under its URL's last segment, the bitmap becomes the licence icon of the car at the
 * given position, and code 19 or 20 is posted. MyCarHandler takes no action on 20.
 */
package wellevex;

import android.graphics.Bitmap;

import com.brinerel.wellevex.business.mycar.ui.MyCarActivity;

public final class CarLicenseImageLoadThread extends Thread {

final MyCarActivity activity;
private final String imageUrl;
private final int position;

public CarLicenseImageLoadThread(MyCarActivity activity, String imageUrl, int position) {
    this.activity = activity;
    this.imageUrl = imageUrl;
    this.position = position;
}

@Override
public void run() {

    // A null or empty URL posts no code at all.
    if (imageUrl != null && !imageUrl.equals("")) {

        String[] temp = imageUrl.split("/");
        String carLicenseImageName = temp[temp.length - 1];
        String savePath = MyCarActivity.getCarIconDir(activity) + "/" + carLicenseImageName;
        Bitmap bitmap = HttpUtil.loadBitmap(imageUrl, savePath, 
                MyCarActivity.getScreenWidth(activity), MyCarActivity.getScreenHeight(activity));

        if (bitmap != null) {
            MyCarActivity.getCarList(activity).cars.get(position).setLicenceIcon(bitmap);
            MyCarActivity.getHandler(activity).sendEmptyMessage(19);
        } else {
            MyCarActivity.getHandler(activity).sendEmptyMessage(20);
        }
    }
}
}
