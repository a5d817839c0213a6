/*
 * Sends form POSTs and keeps downloaded images in a disk cache. postForm hands the map to doPost,
 * which builds the request through executePost and returns the body text only on status 200. Any
 * other status or any exception gives null. loadBitmap decodes the file at savePath when it
 * already holds data. Otherwise it downloads the image into that file, decodes it through
 * decodeBitmap and returns null when anything fails.
 */
package wellevex;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {
	/**
	 * LogTag.d has an empty body, so every message logged through this field is dropped.
	 */
	private static LogTag log = new LogTag("HttpUtil");

	/** 普通表单提交

	 */
	public static String postForm(String serviceName, Map paramsMap) {
		// Null here covers a non-200 status, a network failure and a bad parameter map alike, and
		// the caller cannot tell them apart.
		String responseString = doPost(serviceName, paramsMap);
		if (responseString == null) {
			log.d("ttt " + serviceName + " error");
		}
		return responseString;
	}

	/**
	 * Each call builds a new client with 20-second connect and read timeouts. Every key and value
	 * in paramsMap must be a String, or the cast throws ClassCastException, which doPost catches
	 * like any other failure.
	 */
	private static HttpResponse executePost(HttpPost httpPost, Map paramsMap) throws IOException {
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter("http.connection.timeout",
				20 * 1000);
		httpClient.getParams().setParameter("http.socket.timeout", 20 * 1000);
		httpClient.getParams().setParameter("http.protocol.content-charset",
				"UTF-8");
		List params = new ArrayList();
		Iterator iter ;
		for (iter=paramsMap.keySet().iterator();iter.hasNext();) {
			String key = (String) iter.next();
			params.add(new BasicNameValuePair(key, (String) paramsMap.get(key)) );
		}
		// Parameters are sent URL-encoded in UTF-8, in the order the map's key iterator returns
		// them.
		httpPost.setEntity(new UrlEncodedFormEntity(params, "utf8"));
		return httpClient.execute(httpPost);
	}

	private static String doPost(String url, Map map) {
		String string = null;
		HttpPost httpPost = new HttpPost(url);
		try {
			HttpResponse response = executePost(httpPost, map);
			int code = response.getStatusLine().getStatusCode();
			// Only exactly 200 yields a body, so a 201 or 204 reply also returns null.
			if (code == 200)
				string = EntityUtils.toString(response.getEntity(), "utf-8");
			else {
				log.d(Integer.toString(code) + " return");
				log.d(response.getEntity().toString() + " return");
			}
		} catch (Exception e) {
			// Exceptions are only printed, so string stays null and the caller sees an ordinary
			// failure.
			e.printStackTrace();
		}

		return string;
	}

	/** Returns the image cached at savePath, downloading it from serviceAddress first when the file is missing. */
	public static Bitmap loadBitmap(final String serviceAddress,
			final String savePath,final int maxWidth,final int maxHeight) {
		Bitmap img = null;
		{
			// A null path returns before any file or directory is touched.
			if (savePath == null) {
				log.d("savePath is null");
				return img;

			}
		}
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		File mFile;
		mFile = new File(savePath);
		// Missing parent directories are created first, so createNewFile and FileOutputStream
		// below can work.
		if (!mFile.getParentFile().exists()) {
			mFile.getParentFile().mkdirs();
		}
		// An empty file is what a failed download leaves; it is fetched again.
		if (mFile.exists() == true && mFile.length() > 0) {

			img = decodeBitmap(savePath,maxWidth,maxHeight);
			
			return img;
		}

		try {
			// The empty file is created before the address is checked, so a null or empty address
			// leaves an empty file that the next call treats as not cached.
			mFile.createNewFile();
			if (serviceAddress == null || serviceAddress.equals("")) {
				return null;
			}

			HttpGet request = new HttpGet(serviceAddress);
			// This client keeps its default parameters and does not get the 20-second timeouts
			// that executePost sets.
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			// An error reply holds no image: the file stays empty, so a later call fetches again
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			HttpEntity entity = response.getEntity();
			// Buffering reads the whole body into memory before the copy loop starts.
			BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
			inputStream = bufferedEntity.getContent();
			outputStream = new FileOutputStream(mFile);
			byte buffer[] = new byte[1024];
			// The loop copies the body in chunks of up to 1024 bytes. Decoding starts only when
			// read returns -1, so the decoder sees the complete file, which has been flushed after
			// each write.
			do {
				int readLength = inputStream.read(buffer);
				if (readLength == -1) {
					img = decodeBitmap(mFile.getPath(), maxWidth, maxHeight);
					break;
				}
				outputStream.write(buffer, 0, readLength);
				outputStream.flush();
			} while (true);

		} catch (IOException e) {
			log.d("HttpUtil.loadBitmap" + e.getMessage() + " error");
			e.printStackTrace();
			// What a broken transfer wrote goes, so a later call fetches again
			mFile.delete();
		} finally {
			// Both streams are closed on every path, and errors while closing are only printed.
			try {
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return img;

	}

	/**
	 * The width and height limits are passed to ImageUtils unchanged.
	 */
	private static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
		return ImageUtils.decodeSampledBitmap(path, maxWidth, maxHeight);
	}
}
