/*
 * Drives ConnectionUtil's ServiceConnection against a local server that echoes the request method,
 * SOAPAction header and body as one line, answering 500 for /fail and 200 otherwise. connect sets
 * the method, header and timeout, opens the connection, then writes and closes the body. Each test
 * then reads the echo from the normal or the error stream.
 */
package com.dorrorel.mcdic.util;

import static org.junit.Assert.*;

import com.dorrorel.mcdic.common.Params;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.transport.ServiceConnection;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionUtilTest {
	private HttpServer server;

	@Before
	public void serve() throws IOException {
		// Gives the shared static context an application before any ConnectionUtil is built.
		Params.APPLICATION.context = RuntimeEnvironment.getApplication();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("SOAPAction")
					+ " " + request).getBytes(StandardCharsets.UTF_8);
			// The echo is sent with a 500 as well, so the error test can check the body.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private ServiceConnection connect(String path) throws Exception {
		ServiceConnection connection = new ConnectionUtil("http://127.0.0.1:" + server.getAddress().getPort() + path)
				.getServiceConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("SOAPAction", "urn:find");
		connection.setConnectTimeOut(5000);
		connection.connect();
		// Closing the stream ends the body; the answer is read only later, by the caller.
		try (OutputStream out = connection.openOutputStream()) {
			out.write("<find/>".getBytes(StandardCharsets.UTF_8));
		}
		return connection;
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void sendsTheRequestAndReadsTheAnswer() throws Exception {
		ServiceConnection connection = connect("/soap");
		assertEquals("POST urn:find <find/>", read(connection.openInputStream()));
		// A 200 answer leaves no error stream.
		assertNull(connection.getErrorStream());
		connection.disconnect();
	}

	@Test
	public void anErrorAnswerComesThroughTheErrorStream() throws Exception {
		ServiceConnection connection = connect("/fail");
		try {
			// A 500 must make openInputStream throw IOException; fail() catches a connection that
			// returns a stream anyway.
			connection.openInputStream();
			fail();
		} catch (IOException expected) {
		}
		// After the failure, the same echo is readable from the error stream.
		assertEquals("POST urn:find <find/>", read(connection.getErrorStream()));
	}
}
