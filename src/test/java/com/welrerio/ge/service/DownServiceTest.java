/*
 * Tests DownService both through the download screen MainActivity and by calling it directly.
 * setUp serves a 300 KB body from a loopback HttpServer, at /file in one write and at /slow in 1
 * KB pieces, and creates the service. open binds that service to the screen. Tests type a title
 * and URL, press download, then poll the message view in real time while idling the main looper.
 * They check the saved path and MD5, retries against a server that never answers, cancelling
 * mid-stream and a refused connection. The MD5 check and the size formatter are also called
 * directly.
 */
package com.welrerio.ge.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ant.liao.R;
import com.sun.net.httpserver.HttpServer;
import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;
import com.welrerio.ge.down.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownServiceTest {

	private HttpServer server;

	private DownService service;

	private final byte[] body = new byte[300 * 1024];

	@Before
	public void setUp() throws Exception {
		// Seed 7 makes the content, and so its MD5, the same on every run.
		new Random(7).nextBytes(body);
		// Port 0 picks a free port, which url reads back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/file", ex -> {
			// A positive length sends a fixed-length response rather than a chunked one.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		// 1 KB each 20 ms
		server.createContext("/slow", ex -> {
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			try {
				for (int i = 0; i < body.length; i += 1024) {
					// Writes throw once the client disconnects, as after a cancel; the empty catch
					// then ends the loop quietly.
					out.write(body, i, 1024);
					out.flush();
					Thread.sleep(20);
				}
			} catch (Exception e) {
			}
			ex.close();
		});
		server.start();
		// The same service instance is bound to the screen and inspected by the tests.
		service = Robolectric.buildService(DownService.class).create().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private static String md5(byte[] b) throws Exception {
		// The zero-padded, 32-digit lowercase hex of the MD5 digest, in the form the screen shows
		// after "MD5: ".
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
	}

	private MainActivity open() {
		Application app = RuntimeEnvironment.getApplication();
		// Makes the screen's bindService for DownService receive this service's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, DownService.class), service.onBind(null));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the posted bind callback so the screen holds the service before a test presses
		// anything.
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	private static void download(MainActivity activity, String title, String url) {
		((TextView) activity.findViewById(R.id.down_title)).setText(title);
		((TextView) activity.findViewById(R.id.down_url)).setText(url);
		activity.findViewById(R.id.down_button).performClick();
	}

	/** Waits in real time, running the main looper, until the message holds text. */
	private static String waitFor(MainActivity activity, String text) throws Exception {
		TextView mess = activity.findViewById(R.id.down_mess);
		// Up to 100 polls of 100 ms, about ten seconds. On timeout it returns the last text, which
		// the caller's assert then reports.
		for (int i = 0; i < 100 && !mess.getText().toString().contains(text); i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		return mess.getText().toString();
	}

	@Test
	public void downloadThroughScreenShowsPathAndMd5() throws Exception {
		MainActivity activity = open();
		download(activity, "a.bin", url("/file"));

		String mess = waitFor(activity, "MD5");
		// The file is saved in the service's files dir under the given title.
		File file = new File(service.getFilesDir(), "a.bin");
		assertTrue(mess, mess.contains(file.getAbsolutePath()));
		assertTrue(mess, mess.contains("MD5: " + md5(body)));
		ProgressBar bar = activity.findViewById(R.id.down_bar);
		// The progress bar's max and final progress both equal the full body length.
		assertEquals(body.length, bar.getMax());
		assertEquals(body.length, bar.getProgress());
		String speed = ((TextView) activity.findViewById(R.id.down_speed)).getText().toString();
		// The speed text is a number followed by K or M and /s.
		assertTrue(speed, speed.matches("[0-9.]+[KM]/s"));
	}

	@Test
	public void verifyFailsOnChangedFile() throws Exception {
		final List<Integer> errors = new ArrayList<>();
		final List<DownBean> finished = new ArrayList<>();
		service.setOnDownListener(new Listener() {
			@Override
			public void onDownFinish(DownBean downBean) {
				finished.add(downBean);
			}

			@Override
			public void onDownError(DownBean downBean, int errorCode) {
				errors.add(errorCode);
			}
		});
		File file = new File(service.getFilesDir(), "b.bin");
		FileOutputStream out = new FileOutputStream(file);
		out.write(body);
		out.close();
		DownBean bean = new DownBean();
		// verify compares the file's MD5 with the bean's absolute MD5 and reports the result
		// through the listener.
		bean.setAbsoluteMd5(md5(body));
		Md5DownloadTask task = new Md5DownloadTask(service, new DownLoaderBean(1));
		task.verify(bean, file.getAbsolutePath());
		assertEquals(1, finished.size());

		// Changing one byte makes the stored MD5 stale, so verify reports error code 2 and no
		// second finish.
		body[5]++;
		out = new FileOutputStream(file);
		out.write(body);
		out.close();
		task.verify(bean, file.getAbsolutePath());
		assertEquals(1, finished.size());
		assertEquals(List.of(2), errors);
	}

	@Test
	public void silentServerIsRetriedThenErrorFive() throws Exception {
		// Accepts connections but never answers, so every request runs into the response timeout.
		final ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
		final AtomicInteger accepted = new AtomicInteger();
		final List<Socket> sockets = new ArrayList<>();
		// Keeps each accepted socket open and counts it, until closing the server socket ends the
		// loop.
		Thread acceptor = new Thread(() -> {
			try {
				while (true) {
					sockets.add(silent.accept());
					accepted.incrementAndGet();
				}
			} catch (Exception e) {
			}
		});
		acceptor.start();
		// A 300 ms response timeout keeps the four attempts short.
		service.responseTimeout = 300;
		MainActivity activity = open();
		download(activity, "c.bin", "http://127.0.0.1:" + silent.getLocalPort() + "/");

		String mess = waitFor(activity, "错误 5");
		// Waits one more timeout period, so any extra attempt is counted before the socket closes.
		Thread.sleep(300);
		silent.close();
		assertTrue(mess, mess.contains("错误 5"));
		// the first request and maxRequestNum (3) retries
		assertEquals(4, accepted.get());
		// After giving up, the downloader is marked as cancelled.
		assertTrue(service.downLoaderBeans[0].isCancelDown());
	}

	@Test
	public void cancelStopsDownload() throws Exception {
		MainActivity activity = open();
		download(activity, "d.bin", url("/slow"));
		// Cancel is pressed only after the download has started, so the cancel stops a transfer
		// already under way.
		waitFor(activity, "正在下载");
		activity.findViewById(R.id.down_cancel).performClick();

		String mess = waitFor(activity, "取消");
		assertTrue(mess, mess.contains("取消"));
		// After cancelling, the file must not grow and must stay shorter than the full body.
		long size = new File(service.getFilesDir(), "d.bin").length();
		Thread.sleep(300);
		assertEquals(size, new File(service.getFilesDir(), "d.bin").length());
		assertTrue(size < body.length);
		assertTrue(!service.downLoaderBeans[0].isRunning());
	}

	@Test
	public void unreachableUrlShowsError() throws Exception {
		// Binding and then closing gives a port nothing listens on, so the connection is refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		MainActivity activity = open();
		download(activity, "e.bin", "http://127.0.0.1:" + closed.getLocalPort() + "/");

		String mess = waitFor(activity, "Exception");
		assertTrue(mess, mess.contains("java.net.ConnectException"));
		assertTrue(!service.downLoaderBeans[0].isRunning());
	}

	@Test
	public void roundForms() {
		// round shows bytes as K or M. 2621440 bytes is 2.50M with two decimals, while 1048576
		// stays 1024.0K with one, so M is not used at exactly 1024 K. Values under 1 K drop the
		// leading zero, and 0 or less gives empty text.
		assertEquals("2.50M", MainActivity.round(2621440));
		assertEquals("1024.0K", MainActivity.round(1024 * 1024));
		assertEquals("1.5K", MainActivity.round(1536));
		assertEquals(".5K", MainActivity.round(512));
		assertEquals("", MainActivity.round(0));
		assertEquals("", MainActivity.round(-1));
	}

	/**
	 * Callbacks that do nothing, so a test overrides only the ones it records.
	 */
	private static class Listener implements OnDownListener {
		@Override
		public void onDownProgress(DownBean downBean) {
		}

		@Override
		public void onDownFinish(DownBean downBean) {
		}

		@Override
		public void onDownError(DownBean downBean, int errorCode) {
		}

		@Override
		public void onDownMess(String mess) {
		}
	}
}
