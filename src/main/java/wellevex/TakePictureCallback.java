/*
 * Receives the bytes of a taken picture, has CameraActivity save them and ends the activity with a
 * result. On success, RESULT_OK carries the saved file name under "picturPath" in the activity's
 * static result extras; when saving throws, RESULT_CANCELED carries the failure text under the
 * same key.
 */
package wellevex;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.Toast;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.business.event.ui.CameraActivity;

public final class TakePictureCallback implements Camera.PictureCallback {
    final CameraActivity activity;

    public TakePictureCallback(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        Intent intent = null;
        // A failed save returns no path: the caller gets the failure text as a cancelled result,
        // as the back key gives it.
        try {
            this.activity.savePicture(data);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.setResult(Activity.RESULT_CANCELED, this.activity.getIntent().putExtra("picturPath", this.activity.getString(R.string.take_picture_failure)));
            this.activity.finish();
            return;
        }
        // With no result extras the activity is not finished; only a failure toast is shown, and
        // the camera screen stays open.
        if (CameraActivity.getResultExtras() == null) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.take_picture_failure, Toast.LENGTH_SHORT).show();
            return;
        }
        CameraActivity.getResultExtras().putString("picturPath", CameraActivity.getSavedFileName());
        intent = this.activity.getIntent();
        intent.putExtras(CameraActivity.getResultExtras());
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
