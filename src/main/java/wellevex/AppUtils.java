/*
 * Groups static, business-independent helpers for string tests, hashing, file reading, compression
 * and external storage checks; each is called on its own, and md5 relies on isBlank to return null
 * for blank input.
 */
package wellevex;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

/**
 * 程序级的工具类
 * <p/>
 * <pre>
 * 1. 业务无关
 * </pre>
 */
@SuppressLint("SimpleDateFormat")
public final class AppUtils {

	/**
	 * <pre>
	 * 判断字符串是否为null, 或者是""空串, 或者只含空白字符
	 * </pre>
	 */
	public static boolean isBlank(String value) {
		// Null and empty strings return true before the loop, so the loop only sees non-empty
		// strings.
		if (value == null || value.length() == 0) {
			return true;
		}

		for (int i = 0, length = value.length(); i < length; ++i)
			if (!Character.isWhitespace(value.charAt(i))) {
				return false;
			}
		return true;
	}

	/**
	 * <pre>
	 * 进行MD5加密,MD5加密之后的固定长度为32位
	 * </pre>
	 */
	public static String md5(String str) {
		// Stays null for blank input and is reset to null if the digest or UTF-8 encoding throws.
		String result = null;
		try {
			if (!isBlank(str)) {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(str.getBytes("UTF-8"));
				byte b[] = md.digest();

				int i;

				StringBuilder buf = new StringBuilder("");
				for (int offset = 0; offset < b.length; offset++) {
					// Java bytes are signed; adding 256 turns, for example, -1 into 255 so %02x
					// prints "ff" instead of "ffffffff".
					i = b[offset];
					if (i < 0)
						i += 256;
					// 把一个byte用两个character表示
					buf.append(String.format("%02x", i));
				}

				// The 16 digest bytes at two hex digits each give the 32 characters.
				result = buf.toString();
			}
		} catch (Exception ex) {
			result = null;
		}

		return result;
	}

	/**
	 * 读取文本文件中的内容
	 */
	public static String readFileText(String strFilePath) {
		File f = new File(strFilePath);
		// A missing file gives null, while an IOException during reading gives whatever text was
		// read before it.
		if (!f.exists())
			return null;
		StringBuilder stringbuilder = new StringBuilder();
		// 打开文件
		BufferedReader br;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					strFilePath), "UTF-8"));
			// 读取文件的内容
			String line;
			// readLine strips line terminators, so lines are joined with no separator.
			while ((line = br.readLine()) != null) {
				stringbuilder.append(line);
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return stringbuilder.toString();
	}
	
	
	/**
	 * android压缩方法
	 */
	public static String compressToBase64(String message) {
		String encodedString = "";
		try {
			// 下面这个字节数组的前4个字节为原始数据的长度
			byte[] lengthHeader = ByteBuffer.allocate(4)
					.order(ByteOrder.LITTLE_ENDIAN).putInt(message.length())
					.array();
			ByteArrayOutputStream b = new ByteArrayOutputStream(message.length());
			GZIPOutputStream gos = new GZIPOutputStream(b);
			gos.write(message.getBytes("UTF-8"));
			// Closing the gzip stream writes its trailer into b; reading b before this would give
			// incomplete gzip data.
			gos.close();
			b.close();

			// Layout is a 4-byte little-endian header holding message.length(), the count of
			// UTF-16 chars, followed by the gzip bytes; for "abc" the header is 03 00 00 00.
			byte[] out = new byte[b.toByteArray().length + 4];
			System.arraycopy(lengthHeader, 0, out, 0, 4);
			System.arraycopy(b.toByteArray(), 0, out, 4, b.toByteArray().length);
			// On any exception the empty string is returned.
			encodedString = Base64.encodeToString(out, Base64.URL_SAFE);
		} catch (Exception ex) {
			Log.i("ALP", ex.getMessage());
		}
		return encodedString;
	}

	/**
	 * 判断外部存储是否可用
	 */
	public static boolean isExternalStorageAvailable() {
		
		String externalStorageState = Environment.getExternalStorageState();

		// Read-only mounted storage also counts as available.
		if ( externalStorageState != null && externalStorageState.length() > 0 && ( externalStorageState.equals( Environment.MEDIA_MOUNTED ) || externalStorageState.equals( Environment.MEDIA_MOUNTED_READ_ONLY ) ) && Environment.getExternalStorageDirectory() != null) {
			return true;
		} else {
			return false;
		}
	}
}
