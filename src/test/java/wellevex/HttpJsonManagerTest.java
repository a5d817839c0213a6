/*
 * Runs HttpJsonManager and HttpUtil against a local MobileApiServer with three handlers. One
 * echoes form fields into a reply shaped like EventInfosVo, one always throws, and one returns the
 * uploaded file name, the file contents and a form field. The tests check form posting and
 * mapping, null on a failed or refused request, multipart upload, and that a failed image download
 * leaves no file content.
 */
package wellevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brinerel.wellevex.jsonvo.JsonModel;
import com.brinerel.wellevex.jsonvo.event.EventInfosVo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import mobileapi.MobileApiServer;

import org.junit.BeforeClass;
import org.junit.Test;

public class HttpJsonManagerTest {
	private static MobileApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port; the tests build their URLs from baseUrl.
		server = new MobileApiServer(0);
		// Echoes pageNo as total and keyword as the id of one event, so both form fields can be
		// seen in the mapped reply.
		server.register("httpJsonManagerEcho.do", request -> MobileApiServer.ret(0, "ok")
				.put("total", request.get("pageNo")).put("events", new org.json.JSONArray()
						.put(new org.json.JSONObject().put("id", request.get("keyword")))));
		server.register("httpJsonManagerFails.do", request -> {
			throw new IllegalStateException("broken");
		});
		server.register("httpJsonManagerUpload.do", request -> MobileApiServer.ret(0,
				request.get("file") + ":" + new String(request.files.get("file"), "UTF-8") + ":"
						+ request.get("appType")));
	}

	@Test
	public void postsTheFormAndMapsTheReply() {
		Map params = new HashMap();
		params.put("pageNo", "2");
		params.put("keyword", "停车场");
		EventInfosVo reply = (EventInfosVo) HttpJsonManager.getObject(
				server.baseUrl() + "/mobileApi/httpJsonManagerEcho.do", params, 1, EventInfosVo.class);
		assertEquals(0, reply.ret);
		assertEquals("2", reply.total);
		assertEquals("停车场", reply.events[0].id);
	}

	@Test
	public void aReplyThatIsNot200OrNoReplyAtAllGivesNull() throws Exception {
		assertNull(HttpJsonManager.getObject(server.baseUrl() + "/mobileApi/httpJsonManagerFails.do",
				new HashMap(), 1, JsonModel.class));
		// Binding port 0 and then closing the socket leaves a port that is very likely unused, so
		// the second call meets a refused connection.
		ServerSocket socket = new ServerSocket(0);
		int unusedPort = socket.getLocalPort();
		socket.close();
		assertNull(HttpJsonManager.getObject("http://127.0.0.1:" + unusedPort + "/mobileApi/x.do",
				new HashMap(), 1, JsonModel.class));
	}

	@Test
	public void uploadsTheFileWithTheFormAsMultipart() throws Exception {
		File photo = File.createTempFile("car", ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write("photo bytes".getBytes("UTF-8"));
		out.close();
		Map params = new HashMap();
		params.put("appType", "1");
		JsonModel reply = (JsonModel) HttpJsonManager.uploadObject("car.jpg",
				server.baseUrl() + "/mobileApi/httpJsonManagerUpload.do", params, photo.getPath(),
				JsonModel.class);
		assertEquals("car.jpg:photo bytes:1", reply.msg);
		assertNull(HttpJsonManager.uploadObject("car.jpg",
				server.baseUrl() + "/mobileApi/httpJsonManagerFails.do", params, photo.getPath(),
				JsonModel.class));
	}

	@Test
	public void anImageThatTheServerFailsIsNotKeptAsTheImage() throws Exception {
		File saved = new File(File.createTempFile("image", "").getPath() + ".d", "car.jpg");
		assertNull(HttpUtil.loadBitmap(server.baseUrl() + "/mobileApi/httpJsonManagerFails.do", saved.getPath(), 0, 0));
		// length is 0 for a file that does not exist too, so this holds whether the file was never
		// written or was left empty.
		assertEquals(0, saved.length());
	}
}
