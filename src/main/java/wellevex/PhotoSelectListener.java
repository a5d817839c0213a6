package wellevex;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.bound_car.BoundCarActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Item callback for a photo of the car to bind: position 0 takes a photo with the camera, position
 * 1 picks one from the gallery. The request code is the id of the tapped photo area.
 */
public final class PhotoSelectListener implements ItemClickCallback {
	final BoundCarActivity activity;
	private final View photoView;

	public PhotoSelectListener(BoundCarActivity activity, View photoView) {
		this.activity = activity;
		this.photoView = photoView;
	}

	@Override
	public void onChoiceSelected(View view, int position) {
		// The source is recorded before any check, so it is set even when the SD card is missing.
		BoundCarActivity.setPhotoSource(activity, position);
		if (position == 0) {
			if (!FileUtil.isSdCardAvailable()) {
				ToastUtil.show(activity, "存储卡已拔出，不能保存照片");
				return;
			}
			// The file name is the current time to the second, followed by ".jpg".
			String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
			// Any view other than the car photo area counts as the driving card photo.
			if (photoView.getId() == R.id.bound_llay_car_photo) {
				BoundCarActivity.setCarPhotoName(activity, name);
			} else {
				BoundCarActivity.setDrivingCardPhotoName(activity, name);
			}
			File picFile = FileUtil.getChildFile(BoundCarActivity.getPicDirectory(activity), name);
			// The path is kept on the activity so the result handling can find the file the camera
			// writes to EXTRA_OUTPUT.
			BoundCarActivity.setFilePath(activity, picFile.toString());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
			activity.startActivityForResult(intent, photoView.getId());
		} else if (position == 1) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(intent, photoView.getId());
		}
	}
}
