package wellevex;

import android.os.Environment;

import com.brinerel.wellevex.WelleVexApplication;

import java.io.File;

/**
 * The app's folders on external storage. init() creates the folders; release() empties the
 * folder of temporary files; exitApp() ends the app.
 */
public final class Constants {

	/** Root of the app's files. */
	public static String basePath = Environment.getExternalStorageDirectory() + "/fangle";
	/**
	 * Every path below is built from basePath when the class loads, so changing basePath later
	 * does not move them.
	 */
	public static String audioDir = basePath + "/audio";
	public static String areaDir = basePath + "/area";
	public static String keywordsDir = basePath + "/keywords";
	public static String pushMessageDir = basePath + "/push";
	public static String tempDir = basePath + "/temp";
	public static String IMAGE_DIR = basePath + "/image";
	public static File PHOTO_DIR = new File(basePath + "/photo");
	public static String UPLOAD_IMAGE_DIR = basePath + "/uploadImage";
	public static String UPLOAD_PIC_DIR = basePath + "/uploadPic";
	public static String VIDEO_DIR = basePath + "/video";
	/** Folder of the event list's pictures. */
	public static String EVENT_DIR = basePath + "/event";
	/** Folder of the pictures of EventActivity's list (EventImageThread). */
	public static String EVENT_TYPE_DIR = basePath + "/eventType";

	/**
	 * Creates each listed folder with any missing parents. Folders that already exist are left as
	 * they are, and a folder that can't be made is not reported.
	 */
	public static void init() {
		String[] dirs = { basePath, audioDir, areaDir, keywordsDir, pushMessageDir, tempDir,
				IMAGE_DIR, PHOTO_DIR.getPath(), UPLOAD_IMAGE_DIR, UPLOAD_PIC_DIR, VIDEO_DIR,
				EVENT_DIR };
		for (String dir : dirs) {
			new File(dir).mkdirs();
		}
	}

	/**
	 * Deletes only the direct children of tempDir. A non-empty subfolder stays, because
	 * File.delete fails on it. listFiles is null when tempDir is missing or not a folder.
	 */
	public static void release() {
		File[] files = new File(tempDir).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** Ends the app as WelleVexApplication.exitApp does. */
	public static void exitApp() {
		WelleVexApplication.exitApp();
	}
}
