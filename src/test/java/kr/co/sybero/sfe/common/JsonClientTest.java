/*
 * Starts a JDK HttpServer on a free local port before each test and calls JsonClient.connect2
 * against it. The handler records the raw request path and answers 500 under /err, a non-JSON body
 * under /text, and {"RESULT":"1"} elsewhere. The tests pin that connect2 percent-encodes Korean
 * text and spaces but keeps %-sequences, & and =. They also pin that it returns an empty object on
 * a server error, an unparsable body or a refused connection.
 */
package kr.co.sybero.sfe.common;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonClientTest {

	private HttpServer server;
	private String base;
	/**
	 * It is volatile because the server's handler thread writes it and the test thread reads it.
	 */
	private volatile String rawPath;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			rawPath = exchange.getRequestURI().getRawPath();
			String path = exchange.getRequestURI().getPath();
			int status = path.startsWith("/err") ? 500 : 200;
			byte[] body = (path.startsWith("/text") ? "not json" : "{\"RESULT\":\"1\"}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void koreanAndSpacesArePercentEncodedAndEncodedTextStays() throws Exception {
		JSONObject json = JsonClient.connect2(base + "/apis/find/홍 길동/%ED%99%8D/a&b=c");
		assertEquals("1", json.getString("RESULT"));
		assertEquals("/apis/find/%ED%99%8D%20%EA%B8%B8%EB%8F%99/%ED%99%8D/a&b=c", rawPath);
	}

	@Test
	public void connect2AnswersAnEmptyObjectOnFailure() throws Exception {
		assertEquals(0, JsonClient.connect2(base + "/err").length());
		assertEquals(0, JsonClient.connect2(base + "/text").length());
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			closedPort = socket.getLocalPort();
		}
		// The socket is closed before the call, so nothing listens on its port.
		assertEquals(0, JsonClient.connect2("http://127.0.0.1:" + closedPort + "/apis/x").length());
	}
}
