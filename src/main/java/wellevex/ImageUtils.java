package wellevex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.Surface;

import java.io.FileOutputStream;

/**
 * Photos: decoding at a bounded size, turning them upright and writing them out. Format codes: 0
 * jpg, 1 png, 2 other (written as jpg).
 */
public final class ImageUtils {

	/** Decodes the file at about maxWidth x maxHeight or larger; null when it can't be read. */
	public static Bitmap decodeSampledBitmap(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass reads only outWidth and outHeight; no pixels are decoded.
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles the sample size while half the sampled image still covers both maximum sides.
		// For 4000x3000 at max 1000x1000, the size is 2 and the result 2000x1500. A maximum of 0
		// or less decodes at full size.
		while (maxWidth > 0 && maxHeight > 0 && options.outWidth / (sampleSize * 2) >= maxWidth
				&& options.outHeight / (sampleSize * 2) >= maxHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		// An unreadable file decodes to null.
		return BitmapFactory.decodeFile(path, options);
	}

	/** The degrees the photo's EXIF orientation asks to turn it by: 0, 90, 180 or 270. */
	public static int readExifOrientation(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Mirrored and unknown orientations give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/** The bitmap turned clockwise by degree; null stays null. */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Returns a new, filtered bitmap; the original is neither changed nor recycled.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
	}

	public static boolean compressToFile(Bitmap bitmap, FileOutputStream out, int format) {
		// Code 1 gives PNG; every other code gives JPEG.
		Bitmap.CompressFormat compressFormat = format == 1 ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		// Quality 90 applies to JPEG only; PNG ignores it. The stream is not closed here.
		return bitmap.compress(compressFormat, 90, out);
	}

	public static boolean saveResImage(Bitmap bitmap, FileOutputStream out, int format) {
		return compressToFile(bitmap, out, format);
	}

	public static boolean writeBitmap(Bitmap bitmap, FileOutputStream out, int format) {
		return compressToFile(bitmap, out, format);
	}

	/** The camera preview's display orientation for the activity's screen rotation. */
	public static int getDisplayRotation(Activity activity) {
		int degrees = 0;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		// Takes the preview as mounted at 90°. Rotation 0 gives 90, 90 gives 0, 180 gives 270, and
		// 270 gives 180.
		return (90 - degrees + 360) % 360;
	}
}
