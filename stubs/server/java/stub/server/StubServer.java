/*
 * Stand-in for the company's SFE backend, which can't be had here. It is not the real server: it answers
 * only the calls the app makes, from tables in an embedded H2 database (in memory) that is loaded at start
 * from stubs/server/db/*.sql (schema and seed data), following the routes in stubs/server/routes/*.routes.
 * Reads are filtered by the path parameters, posted data is stored so that a later read shows it, and dates
 * come from the database clock. All SQL takes its values as parameters.
 *
 * Start it alone:  mvn -q test-compile exec:java   (listens on 127.0.0.1, prints the address)
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;
import org.json.JSONObject;

public class StubServer {

	/** Prints each call ("[stub] GET ... -> 200"): always when run alone, in the tests with -Dsfe.stub.log=true. */
	static boolean LOG = Boolean.getBoolean("sfe.stub.log");

	private final Path home;
	private final Connection db;
	private final List<Route> routes;
	final Path uploads;
	private HttpServer http;

	public StubServer(Path home) throws Exception {
		this.home = home;
		db = DriverManager.getConnection("jdbc:h2:mem:sfe" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
		try (var files = Files.list(home.resolve("db"))) {
			for (Path sql : files.filter(p -> p.toString().endsWith(".sql")).sorted().toList()) {
				RunScript.execute(db, Files.newBufferedReader(sql, StandardCharsets.UTF_8));
			}
		}
		routes = Route.load(home.resolve("routes"));
		uploads = Files.createTempDirectory("sfe-uploads");
	}

	/** Listens on 127.0.0.1:port (0 = any free port) and returns the base address, e.g. http://127.0.0.1:18080 */
	public String start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		byte[] body = readAll(ex.getRequestBody());
		int status = 200;
		String contentType = "text/plain; charset=UTF-8";
		byte[] out;
		try {
			Route.Match m = Route.find(routes, ex.getRequestMethod(), path);
			Path file = path.startsWith("/upload/") ? uploaded(URLDecoder.decode(path.substring(8).replace("+", "%2B"), StandardCharsets.UTF_8)) : null;
			if (file != null) {
				contentType = "application/octet-stream";
				out = Files.readAllBytes(file);
			} else if (m == null) {
				status = 404;
				out = ("no route: " + ex.getRequestMethod() + " " + path).getBytes(StandardCharsets.UTF_8);
			} else {
				Map<String, Object> params = new HashMap<>(m.params);
				JSONObject posted = null;
				Object[] part = null;
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.startsWith("multipart/form-data")) {
					part = multipart(body, type, params);
				} else if (body.length > 0) {
					posted = new JSONObject(new String(body, StandardCharsets.UTF_8));
					for (String k : posted.keySet()) {
						if (!(posted.get(k) instanceof org.json.JSONArray)) params.put(k, posted.get(k));
					}
				}
				Route.Reply r;
				synchronized (db) {
					r = m.route.run(db, params, posted, part, uploads);
				}
				if (r.json) contentType = "application/json; charset=UTF-8";
				out = r.body.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		if (LOG) System.err.println("[stub] " + ex.getRequestMethod() + " " + URLDecoder.decode(path, StandardCharsets.UTF_8) + " -> " + status);
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** Files under /upload/: those posted while running (a temp folder), else the seed files in stubs/server/upload. */
	Path uploaded(String name) {
		for (Path dir : new Path[] { uploads, home.resolve("upload") }) {
			Path f = dir.resolve(name).normalize();
			if (f.startsWith(dir) && Files.isRegularFile(f)) return f;
		}
		return null;
	}

	/** A multipart/form-data body: binds its text parts (UTF-8) like posted keys and returns its file part as {file name, bytes}, or null. */
	static Object[] multipart(byte[] body, String type, Map<String, Object> params) {
		String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		Object[] file = null;
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || !part.endsWith("\r\n")) continue;
			Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part.substring(0, head));
			Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
			byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			if (fileName.find()) file = new Object[] { fileName.group(1), value };
			else if (name.find()) params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
		}
		return file;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		in.transferTo(b);
		return b.toByteArray();
	}

	/** The folder that holds db/ and routes/: the setting sfe.stub.home, else stubs/server under the working directory. */
	public static Path defaultHome() {
		return Paths.get(System.getProperty("sfe.stub.home", "stubs/server"));
	}

	public static void main(String[] args) throws Exception {
		LOG = true;
		int port = Integer.parseInt(System.getProperty("sfe.stub.port", args.length > 0 ? args[0] : "18080"));
		String address = new StubServer(defaultHome()).start(port);
		System.out.println("SFE stand-in backend listening on " + address + "  (run the app with -Dsfe.host=" + address + ")");
	}
}
