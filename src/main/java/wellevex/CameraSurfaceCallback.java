/*
 * Drives the camera that CameraActivity holds statically through the life of the preview surface.
 * When the surface is created, it opens the camera, binds it to the surface, turns the display to
 * the ImageUtils rotation and starts the preview. When the size changes, it copies the camera's
 * parameters into the activity and sets picture and preview values on that copy. When the surface
 * is destroyed, it releases the camera. Each failure path releases the camera and sets the static
 * reference to null, so later callers see no camera rather than a released one.
 */
package wellevex;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.brinerel.wellevex.business.event.ui.CameraActivity;

public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    final CameraActivity activity;

    public CameraSurfaceCallback(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        try {
            // The parameters are read from the camera first; if no camera was opened, getCamera()
            // returns null and the call throws into the catch below.
            CameraActivity.setCameraParameters(this.activity, CameraActivity.getCamera().getParameters());
            CameraActivity.getCameraParameters(this.activity).setPictureFormat(256);
            CameraActivity.getCameraParameters(this.activity).setPreviewSize(w, h);
            CameraActivity.getCameraParameters(this.activity).setPreviewFrameRate(5);
            // The picture size follows the activity's screen width and height, while the preview
            // size takes the surface's w and h.
            CameraActivity.getCameraParameters(this.activity).setPictureSize(CameraActivity.getScreenWidth(this.activity), CameraActivity.getScreenHeight(this.activity));
            CameraActivity.getCameraParameters(this.activity).setJpegQuality(80);
        } catch (Exception e) {
            e.printStackTrace();
            if (CameraActivity.getCamera() != null) {
                CameraActivity.getCamera().release();
                CameraActivity.setCamera(null);
            }
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            CameraActivity.setCamera(Camera.open());
            CameraActivity.getCamera().setPreviewDisplay(surfaceHolder);
            CameraActivity.getLogger();
            new StringBuilder("-----------------").append(Integer.toString(ImageUtils.getDisplayRotation(this.activity))).toString();
            CameraActivity.getCamera().setDisplayOrientation(ImageUtils.getDisplayRotation(this.activity));
            CameraActivity.getCamera().startPreview();
        } catch (Exception e) {
            if (CameraActivity.getCamera() != null) {
                CameraActivity.getCamera().release();
                CameraActivity.setCamera(null);
            }
            e.printStackTrace();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (CameraActivity.getCamera() != null) {
            CameraActivity.getCamera().release();
            CameraActivity.setCamera(null);
        }
    }
}
