package kr.co.sybero.sfe;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stub.server.StubServer;

/**
 * Surefire listener: before the first test it starts the stand-in backend (stubs/server) on a free port of
 * 127.0.0.1 and points the app at it through the setting sfe.host, which WebServiceUrl reads when it loads.
 * With -Dsfe.host given, the tests use that backend instead.
 */
public class StandInBackend extends RunListener {

	private static boolean started;

	@Override
	public void testRunStarted(Description description) throws Exception {
		start();
	}

	@Override
	public void testStarted(Description description) throws Exception {
		start();
	}

	private static synchronized void start() throws Exception {
		if (started || System.getProperty("sfe.host") != null) return;
		started = true;
		System.setProperty("sfe.host", new StubServer(StubServer.defaultHome()).start(0));
	}
}
