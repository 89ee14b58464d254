// Stand-in for the app's own servers: one in-process HTTP server that answers all their host names.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own servers (api.example, app-api.example, app-server.example, commentapi.example,
 * feedback-api.example, meituapi.example), which can't be had. One HTTP server on 127.0.0.1 answers all of
 * them by path; the JVM's http.proxyHost / http.proxyPort send the app's requests to it. What users do is
 * kept in memory while it runs; the content comes from the files under data/.
 */
public class StubServer {
	/** Answers one request: the body text, or a byte[] for an image. */
	public interface Api {
		Object answer(Request r) throws Exception;
	}

	/** A request's path, host and parameters (query, url-encoded or multipart form), and uploaded files. */
	public static class Request {
		public String host, path;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();

		public String get(String key) {
			String value = params.get(key);
			return value == null ? "" : value;
		}

		public int page() {
			try {
				return Math.max(1, Integer.parseInt(get("page")));
			} catch (NumberFormatException e) {
				return 1;
			}
		}

		/** The given page (the page param, from 1) of the list, size entries a page. */
		public <T> List<T> page(List<T> list, int size) {
			int from = Math.min(list.size(), (page() - 1) * size);
			return list.subList(from, Math.min(list.size(), from + size));
		}

		/** The ts/ds signature as Util.getds makes it: ds is Base64(MD5(ts + id)), URL-encoded once more in a post. */
		public boolean signed() throws Exception {
			String ds = md5(get("ts") + get("id"));
			return get("ts").length() > 0 && (get("ds").equals(ds) || get("ds").equals(URLEncoder.encode(ds, "UTF-8")));
		}
	}

	private static StubServer running;
	static final Gson gson = new Gson();

	private final HttpServer http;
	private final Map<String, Api> apis = new ConcurrentHashMap<String, Api>();
	/** Registered users by name: each a map of the fields the app reads (password hash, nichang, ...). */
	final Map<String, Map<String, String>> users = new ConcurrentHashMap<String, Map<String, String>>();

	/** Starts the server once in this JVM and points the JVM's HTTP proxy at it. */
	public static synchronized StubServer start() throws Exception {
		if (running == null) {
			running = new StubServer();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(running.http.getAddress().getPort()));
		}
		return running;
	}

	private StubServer() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		ContentApi.register(this);
		VideoApi.register(this);
		AccountApi.register(this);
		CommentApi.register(this);
		FeedbackApi.register(this);
		http.start();
	}

	public void route(String path, Api api) {
		apis.put(path, api);
	}

	private void handle(HttpExchange exchange) {
		try {
			Request r = read(exchange);
			Api api = apis.get(r.path);
			if (api == null) {
				for (Map.Entry<String, Api> entry : apis.entrySet()) {
					if (entry.getKey().endsWith("/") && r.path.startsWith(entry.getKey())) {
						api = entry.getValue();
					}
				}
			}
			Object body = api == null ? null : api.answer(r);
			byte[] bytes = body instanceof byte[] ? (byte[]) body : body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/png" : "text/html; charset=utf-8");
			exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private static Request read(HttpExchange exchange) throws Exception {
		Request r = new Request();
		r.host = exchange.getRequestURI().getHost() != null ? exchange.getRequestURI().getHost() : exchange.getRequestHeaders().getFirst("Host");
		r.path = exchange.getRequestURI().getPath();
		form(r, exchange.getRequestURI().getRawQuery());
		byte[] body = readAll(exchange.getRequestBody());
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			multipart(r, body, type.substring(type.indexOf("boundary=") + 9));
		} else {
			form(r, new String(body, StandardCharsets.UTF_8));
		}
		return r;
	}

	private static void form(Request r, String text) throws Exception {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				r.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static void multipart(Request r, byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int end = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (end < 0 || name < 0) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			byte[] value = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			int file = part.substring(0, end).indexOf("filename=\"");
			if (file >= 0) {
				r.files.put(key, value);
				r.params.put(key, part.substring(file + 10, part.indexOf('"', file + 10)));	// the file's name under its field
			} else {
				r.params.put(key, new String(value, StandardCharsets.UTF_8));
			}
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** Base64 of the MD5 digest of the UTF-8 text, as com.util.MD5.getbase64md5 makes it. */
	static String md5(String text) throws Exception {
		return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
	}

	/** A data file from data/, as text. */
	static String data(String name) throws Exception {
		return new String(readAll(StubServer.class.getResourceAsStream("/data/" + name)), StandardCharsets.UTF_8);
	}

	/** The envelope the app reads with JsonUtil.getMssagelist: status "true" or "false", msg, and the given keys. */
	static String answer(boolean ok, String msg, Object... keysAndValues) {
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("status", String.valueOf(ok));
		json.put("msg", msg);
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			json.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return gson.toJson(json);
	}
}
