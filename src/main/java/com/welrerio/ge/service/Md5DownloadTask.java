package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Timer;

/**
 * Downloads a slot's file over http into the app's files, then verifies it by md5. Made for a new
 * file, or for a file whose path and md5 are already known.
 */
class Md5DownloadTask implements Runnable {

	final DownService downService;

	private final DownLoaderBean bean;

	private final String path;

	private final String md5;

	/** The server's response code, set once it answers; RetryCheckTask retries while it is null. */
	volatile Integer response = null;

	/** Retries before error 5. */
	int maxRequestNum = 3;

	private volatile boolean stop = false;

	private volatile HttpURLConnection conn = null;

	Md5DownloadTask(final DownService downService, final DownLoaderBean bean) {
		this(downService, bean, null, null);
	}

	Md5DownloadTask(final DownService downService, final DownLoaderBean bean, final String path,
			final String md5) {
		this.downService = downService;
		this.bean = bean;
		this.path = path;
		this.md5 = md5;
	}

	/**
	 * With stop true, ends this download now: its connection is closed, so a thread still waiting
	 * for the server gives up, and says nothing more.
	 */
	void downloadNow(final boolean stop) {
		this.stop = stop;
		if (stop && conn != null) {
			conn.disconnect();
		}
	}

	@Override
	public void run() {
		final DownBean downBean = bean.getDownBean();
		final Timer timer = new Timer();
		timer.schedule(new RetryCheckTask(this, bean, timer), downService.responseTimeout);
		try {
			conn = (HttpURLConnection) new URL(downBean.getUrl()).openConnection();
			response = conn.getResponseCode();
			final InputStream in = conn.getInputStream();
			downBean.setFileSize(conn.getContentLength());

			final String filePath = path != null ? path : new File(downService.getFilesDir(),
					downBean.getTitle()).getAbsolutePath();
			final OutputStream out = new FileOutputStream(filePath);
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			final byte[] buffer = new byte[8192];
			final long start = System.currentTimeMillis();
			long downSize = 0;
			int len;
			while (!bean.isCancelDown() && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				digest.update(buffer, 0, len);
				downSize += len;
				downBean.setDownSize(downSize);
				// +1 so the first milliseconds don't divide by zero
				downBean.setDownSpeed(downSize * 1000 / (System.currentTimeMillis() - start + 1));
				downService.listener.onDownProgress(downBean);
			}
			out.close();
			in.close();

			if (bean.isCancelDown()) {
				bean.setRunning(false);
				downService.showDownErrorMess(bean.getId() + " 号下载空间，下载已取消");
				return;
			}
			downBean.setAbsolutePath(filePath);
			downBean.setAbsoluteMd5(md5 != null ? md5 : toHex(digest));
			downService.threadPoolExecutor.execute(new VerifyTask(this, downBean, filePath));
		} catch (final Exception e) {
			// A download stopped by RetryCheckTask fails here too; the retry speaks for it.
			if (!stop) {
				timer.cancel();
				bean.setRunning(false);
				downService.showDownErrorMess(e);
			}
		}
	}

	/**
	 * Works out the md5 of the file at path and tells the listener whether it equals the bean's.
	 */
	void verify(final DownBean downBean, final String path) {
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			final InputStream in = new FileInputStream(path);
			final byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
			bean.setRunning(false);
			if (toHex(digest).equals(downBean.getAbsoluteMd5())) {
				downService.listener.onDownFinish(downBean);
			} else {
				downService.listener.onDownError(downBean, 2);
			}
		} catch (final Exception e) {
			bean.setRunning(false);
			downService.showDownErrorMess(e);
		}
	}

	private static String toHex(final MessageDigest digest) {
		return String.format("%032x", new BigInteger(1, digest.digest()));
	}
}
