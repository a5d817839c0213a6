/*
 * Downloads one car photo on a background thread, saves it under the activity's car icon directory
 * and sets it on the car at the given list position. It then posts 12 on success or 13 on failure
 * to MyCarActivity's handler. A null or empty URL posts nothing.
 */
package wellevex;

import android.graphics.Bitmap;

import com.brinerel.wellevex.business.mycar.ui.MyCarActivity;

public final class CarImageLoadThread extends Thread {

final MyCarActivity activity;
private final String imageUrl;
private final int position;

public CarImageLoadThread(MyCarActivity activity, String imageUrl, int position) {
    this.activity = activity;
    this.imageUrl = imageUrl;
    this.position = position;
}

@Override
public void run() {

    if (imageUrl != null && !imageUrl.equals("")) {

        // The last path segment names the saved file: a/b/c.jpg is saved as c.jpg.
        String[] temp = imageUrl.split("/");
        String carImageName = temp[temp.length - 1];
        String savePath = MyCarActivity.getCarIconDir(activity) + "/" + carImageName;
        Bitmap bitmap = HttpUtil.loadBitmap(imageUrl, savePath, 
                MyCarActivity.getScreenWidth(activity), MyCarActivity.getScreenHeight(activity));

        if (bitmap != null) {
            MyCarActivity.getCarList(activity).cars.get(position).setCarIcon(bitmap);
            MyCarActivity.getHandler(activity).sendEmptyMessage(12);
        } else {
            MyCarActivity.getHandler(activity).sendEmptyMessage(13);
        }

    }
}
}
