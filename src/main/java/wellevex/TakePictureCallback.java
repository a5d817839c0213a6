package wellevex;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.Toast;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.event.ui.CameraActivity;

/**
 * Saves the captured JPEG and returns its path to the caller as an OK result.
 */
public final class TakePictureCallback implements Camera.PictureCallback {
    final CameraActivity activity;

    public TakePictureCallback(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    public TakePictureCallback(CameraActivity cameraActivity, byte b) {
        this(cameraActivity);
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        Intent intent = null;
        // A failed save is only logged; the path is still returned below.
        try {
            this.activity.savePicture(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getResultExtras() is called here before the null check below, so a null bundle throws
        // here rather than reaching the toast.
        CameraActivity.getResultExtras().putString("picturPath", CameraActivity.getSavedFileName());
        if (CameraActivity.getResultExtras() == null) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.take_picture_failure, 0).show();
            return;
        }
        intent = this.activity.getIntent();
        intent.putExtras(CameraActivity.getResultExtras());
        // -1 is Activity.RESULT_OK.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
