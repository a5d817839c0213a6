/*
 * Acts on the photo source picked from a choice list: position 0 launches the camera to write a
 * timestamped JPEG in the picture directory, position 1 opens a content picker for any image type.
 * Both record on MyActivity which source was chosen and use request code 23; other positions do
 * nothing.
 */
package wellevex;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.brinerel.wellevex.business.my.ui.MyActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PhotoSourceListener implements ItemClickCallback {
	final MyActivity activity;

	public PhotoSourceListener(MyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChoiceSelected(View view, int position) {
		if (position == 0) {
			// 拍摄照片
			MyActivity.setCameraCapture(this.activity, true);
			
			// On failure the camera flag has already been set, but no activity is started.
			if (!FileUtil.isSdCardAvailable()) {
				ToastUtil.showError(this.activity, "存储卡已拔出，不能保存照片");
				return;
			}
			// 获取文件名称
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			// The name has one-second resolution, so two captures in the same second get the same
			// file name.
			String filename = format.format(date) + ".jpg";
			// 打开照相机
			File picture = FileUtil.getChildFile(PicStorage.getPicDirectory(), filename);
			// The path is stored before launch because EXTRA_OUTPUT makes the camera write to this
			// file instead of returning the image in the result intent.
			MyActivity.setHeaderPath(this.activity, picture.toString());
			Uri imageUri = Uri.fromFile(picture);
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);

			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			this.activity.startActivityForResult(
					cameraIntent, 23);

		} else if (position == 1) { // 选择图片
			// 选择照片
			MyActivity.setCameraCapture(this.activity, false);
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			this.activity.startActivityForResult(
					intent,
					23);
		}
	}

}
