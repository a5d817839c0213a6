package wellevex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Files on external storage: where they go, and text read and written in UTF-8.
 */
public final class FileUtil {

	public static boolean isSdCardAvailable() {
		return AppUtils.isExternalStorageAvailable();
	}

	/** The file name in dir; dir is created when missing. */
	public static File getChildFile(File dir, String name) {
		// The result of mkdirs is ignored. If the folder can't be made, the File is still returned
		// and fails only when used.
		dir.mkdirs();
		return new File(dir, name);
	}

	public static File getChildFile(String dir, String name) {
		return getChildFile(new File(dir), name);
	}

	/**
	 * Same as getChildFile.
	 */
	public static File getFile(String dir, String name) {
		return getChildFile(dir, name);
	}

	/** The file at path, created empty (with its folders) when missing. */
	public static File createFile(String path) {
		File file = new File(path);
		try {
			// The path must include a folder, since getParentFile is null otherwise. An existing
			// file is left as it is.
			file.getParentFile().mkdirs();
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/** The file's text, or null when there is no such file. */
	public static String readText(String path) {
		return AppUtils.readFileText(path);
	}

	public static boolean writeText(String path, String text) {
		Writer writer = null;
		try {
			// createFile makes the folders first. FileOutputStream then truncates the file, so the
			// old text is replaced, not appended to.
			createFile(path);
			writer = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
			writer.write(text);
			// The finally block closes the writer before true reaches the caller; a failing close
			// is only logged.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
