/*
 * Stand-in for the WelleVex backend, which can't be had: a small working replacement of the
 * /mobileApi/*.do endpoints that the app calls (wellevex/ApiUrls). Plain JDK HttpServer on
 * 127.0.0.1, everything in memory. It takes the form-encoded POSTs of wellevex/HttpUtil and
 * answers JSON with the fields that JsonModel and the app's value objects read.
 * The endpoints themselves are registered by the *Api classes, one per kind of data (see README).
 */
package mobileapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class MobileApiServer {
	/** The app's answer for a token that the server did not issue. */
	public static final int TOKEN_EXPIRED = -13;

	/** One endpoint: the form fields in, the JSON reply out. */
	public interface Endpoint {
		JSONObject handle(Request request) throws Exception;
	}

	/** Thrown by {@link Request#user()} when the token is missing or unknown. */
	public static final class TokenExpired extends Exception {
	}

	/** A received call: its form fields and the server it came to. */
	public final class Request {
		public final Map<String, String> params;
		/** The files of a multipart call by field name; the field's params entry is the file name. */
		public final Map<String, byte[]> files = new HashMap<>();

		Request(Map<String, String> params) {
			this.params = params;
		}

		public String get(String name) {
			return params.get(name);
		}

		/** The user id that the call's token names. */
		public String user() throws TokenExpired {
			String user = params.get("token") == null ? null : tokens.get(params.get("token"));
			if (user == null) throw new TokenExpired();
			return user;
		}
	}

	private static MobileApiServer shared;

	private final HttpServer server;
	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
	private final Map<String, String> tokens = new ConcurrentHashMap<>();
	/** The car parks and their berths. */
	public final ParksApi parks;

	/** Each user's cars. */
	public final CarsApi cars;
	/** Users, SMS codes, login, the wallet account and its pay password, the version check. */
	public final AccountsApi accounts;
	private final Map<String, byte[]> stored = new ConcurrentHashMap<>();
	/** Announcements, events, uploads, complaints. */
	public final EventsApi events;
	/** Each user's e-wallet: balance, charge orders, records. */
	public final WalletApi wallet;
	/** Booking and its orders, paid parking time and its renewal, stop records. */
	public final BookingApi booking;

	public MobileApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/mobileApi/", this::serve);
		cars = new CarsApi(this);
		accounts = new AccountsApi(this);
		server.start();
		parks = new ParksApi(this);
		server.createContext("/files/", this::serveFile);
		events = new EventsApi(this);
		wallet = new WalletApi(this);
		booking = new BookingApi(this);
		server.createContext("/aliPayment/", this::serve);
	}

	/**
	 * The one server of this class loader for tests and the start: started the first time on the port
	 * mobileapi.port (a free one when unset, or when another sandbox of the same run holds it), with the
	 * settings wellevex.server and wellevex.updateServer pointed at it before the app reads it.
	 */
	public static synchronized MobileApiServer shared() throws IOException {
		if (shared == null) {
			try {
				shared = new MobileApiServer(Integer.getInteger("mobileapi.port", 0));
			} catch (java.net.BindException held) {
				shared = new MobileApiServer(0);
			}
			System.setProperty("wellevex.server", shared.baseUrl());
			System.setProperty("wellevex.updateServer", shared.baseUrl());
		}
		return shared;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Serves /mobileApi/{name} (and /aliPayment/{name}). */
	public void register(String name, Endpoint endpoint) {
		endpoints.put(name, endpoint);
	}

	/** A new token for the user, accepted by {@link Request#user()} from then on. */
	public String issueToken(String user) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, user);
		return token;
	}

	/** Keeps an uploaded file and answers the URL that a plain GET fetches it from. */
	public String storeFile(String name, byte[] bytes) {
		String path = UUID.randomUUID() + "/" + name;
		stored.put(path, bytes);
		return baseUrl() + "/files/" + path;
	}

	private void serveFile(HttpExchange exchange) throws IOException {
		byte[] bytes = stored.get(exchange.getRequestURI().getPath().substring("/files/".length()));
		exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (bytes != null) out.write(bytes);
		}
	}

	public static JSONObject ret(int ret, String msg) throws Exception {
		return new JSONObject().put("ret", ret).put("msg", msg)
				.put("timestamp", (int) (System.currentTimeMillis() / 1000));
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.indexOf('/', 1) + 1);
		Endpoint endpoint = endpoints.get(name);
		int status = 200;
		String body;
		if (endpoint == null) {
			status = 404;
			body = "no such endpoint: " + name;
		} else {
			try {
				byte[] in = readAll(exchange.getRequestBody());
				String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
				Request request = new Request(type.startsWith("multipart/") ? new HashMap<>() : parseForm(in));
				if (type.startsWith("multipart/")) parseMultipart(in, type.substring(type.indexOf("boundary=") + 9), request);
				body = endpoint.handle(request).toString();
			} catch (TokenExpired e) {
				body = retText(TOKEN_EXPIRED, "token失效，请重新登录");
			} catch (Exception e) {
				status = 500;
				body = String.valueOf(e);
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				(status == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String retText(int ret, String msg) {
		try {
			return ret(ret, msg).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	static Map<String, String> parseForm(byte[] body) {
		Map<String, String> params = new HashMap<>();
		for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			params.put(key, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return params;
	}

	/** Splits a multipart/form-data body into the request's params and files. */
	static void parseMultipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote("--" + boundary.replace("\"", "").split(";")[0]))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) continue;
			String headers = part.substring(0, headerEnd);
			String value = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=\"")) {
				request.params.put(name, new String(headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")
						.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				request.files.put(name, bytes);
			} else {
				request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	/** Runs the server on its own: port from the first argument or mobileapi.port, 0 for a free one. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mobileapi.port", 0);
		MobileApiServer server = new MobileApiServer(port);
		System.out.println("WelleVex backend replacement on " + server.baseUrl());
	}
}
