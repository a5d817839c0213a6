package wellevex;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Sends a request to the app's server and maps the JSON reply onto a value object. Each method
 * returns null when there is no reply, the reply is not 200, or it can't be mapped.
 */
public final class HttpJsonManager {
	private static final LogTag log = new LogTag("HttpJsonManager");

	/**
	 * Posts params to url and maps the reply onto a new cls.
	 *
	 * @param type the request type; every caller sends 1, a posted form, the only kind there is
	 */
	public static Object getObject(String url, Map params, int type, Class cls) {
		// A null reply is returned as null without trying to map it.
		String reply = HttpUtil.postForm(url, params);
		if (reply == null) {
			return null;
		}
		return JsonUtil.fromJson(reply, cls);
	}

	/**
	 * Posts params with the file at filePath as a multipart upload named fileName, and maps the
	 * reply onto a new cls.
	 */
	public static Object uploadObject(String fileName, String url, Map params, String filePath,
			Class cls) {
		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			// Writes the part headers the way a browser form does.
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			// Text parts are sent as UTF-8, so Chinese values arrive intact.
			ContentType text = ContentType.create("text/plain", "UTF-8");
			for (Iterator iter = params.keySet().iterator(); iter.hasNext();) {
				String key = (String) iter.next();
				// Every value must be a String; any other type throws and the method returns null.
				// A null value is sent as empty text.
				String value = (String) params.get(key);
				builder.addTextBody(key, value == null ? "" : value, text);
			}
			// The part is always named "file", and fileName is the name the server sees. A missing
			// file fails at execute, which returns null.
			builder.addBinaryBody("file", new File(filePath), ContentType.DEFAULT_BINARY,
					fileName);
			HttpPost post = new HttpPost(url);
			post.setEntity(builder.build());
			// A new client for each upload: 20 s allowed to connect, 60 s allowed between reads.
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.connection.timeout", 20 * 1000);
			client.getParams().setParameter("http.socket.timeout", 60 * 1000);
			HttpResponse response = client.execute(post);
			int code = response.getStatusLine().getStatusCode();
			// Any non-200 status returns null without reading the body.
			if (code != 200) {
				log.d(code + " return");
				return null;
			}
			// The reply is decoded as UTF-8.
			return JsonUtil.fromJson(EntityUtils.toString(response.getEntity(), "utf-8"), cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
