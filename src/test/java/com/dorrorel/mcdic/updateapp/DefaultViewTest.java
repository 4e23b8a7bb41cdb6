/*
 * Runs DefaultView under Robolectric against a local HTTP server that stands in for the update
 * server. serve starts the server and points the JVM proxy properties at it, launch builds and
 * resumes the activity, and await pumps the main looper until a dialog or a started intent
 * appears. A version file of 2 leads to an update dialog. A version of 1, a stopped server or a
 * cancelled dialog leads to MainActivity instead. tearDown clears the proxy properties, stops the
 * server and removes the downloaded file.
 */
package com.dorrorel.mcdic.updateapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import com.dorrorel.mcdic.MainActivity;
import com.dorrorel.mcdic.R;
import com.dorrorel.mcdic.common.Params;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update server is served from 127.0.0.1 through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class DefaultViewTest {
	/**
	 * Body for every request that is not for version.txt, so the test can compare it byte for byte
	 * with the saved file.
	 */
	private static final byte[] PACKAGE = "new package bytes".getBytes(StandardCharsets.UTF_8);
	private HttpServer server;
	/**
	 * Where the download is expected to land; tearDown deletes it and then its folder, and the
	 * folder goes only if it is empty.
	 */
	private final File apk = new File(Params.APPLICATION.MONGOLIAN_MUSIC_ROOT + Params.APPLICATION.MONGOLIAN_MUSIC_APK);

	private void serve(String versionFile) throws Exception {
		// Port 0 takes any free port, which is read back below for the proxy setting.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Through a proxy the request line carries the full URL with its host, so the handler
			// matches on the end of the URI, not on its whole path.
			byte[] body = exchange.getRequestURI().toString().endsWith("version.txt")
					? versionFile.getBytes(StandardCharsets.UTF_8) : PACKAGE;
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Routing plain HTTP through this server lets the version file name an outside host; the
		// properties stay set until tearDown, so they outlast a stop of the server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	private static DefaultView launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dorrorel.mcdic");
		return Robolectric.buildActivity(DefaultView.class, launcher).setup().get();
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper first each time so
	 * work posted from a background thread can run; returns the first non-null value.
	 */
	private static <T> T await(Supplier<T> value) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T t = value.get();
			if (t != null) {
				return t;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
		apk.delete();
		apk.getParentFile().delete();
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		// 2 is above the installed version, and the second line is the address the package is
		// fetched from, which the proxy answers with PACKAGE.
		serve("2\nhttp://www.dictapp.example/mcdic.apk\n");
		DefaultView activity = launch();
		assertEquals("1.0", ((TextView) activity.findViewById(R.id.id_textview_version)).getText().toString());
		AlertDialog dialog = await(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = await(() -> shadowOf(activity).getNextStartedActivity());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
		// Equal bytes show the file was fetched from the address in the version file and written
		// to apk.
		assertArrayEquals(PACKAGE, Files.readAllBytes(apk.toPath()));
	}

	private static void assertOpensTheDictionary(DefaultView activity) throws InterruptedException {
		Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sameVersionOrNoServerOpensTheDictionary() throws Exception {
		serve("1\n");
		assertOpensTheDictionary(launch());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// With the server stopped, the proxy port refuses connections, and the failed update check
		// must still lead to the dictionary.
		server.stop(0);
		assertOpensTheDictionary(launch());
	}

	@Test
	public void cancelOpensTheDictionary() throws Exception {
		// Newer version but no address line; declining the dialog skips the download.
		serve("2\n");
		DefaultView activity = launch();
		await(() -> ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertOpensTheDictionary(activity);
	}
}
