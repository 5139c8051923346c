/*
 * Bound service that runs up to three downloads at once. Each DownLoaderBean is a slot. down
 * claims the first idle slot and queues an Md5DownloadTask for it on a pool of three threads,
 * which later also runs the md5 check. cancelDown only raises flags that the tasks poll. Progress
 * and messages reach the screen through the listener set by setOnDownListener.
 */
package com.welrerio.ge.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;
import com.welrerio.ge.util.MMYLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownService extends Service {

	// 1: 自动验证md5模式, the only mode handled
	int downloaderMode = 1;

	/** How long a download waits for the server's response before RetryCheckTask retries it. */
	long responseTimeout = 10000;

	OnDownListener listener = null;

	/**
	 * Three slots with ids 1 to 3. The id appears in the cancel message.
	 */
	final DownLoaderBean[] downLoaderBeans = { new DownLoaderBean(1), new DownLoaderBean(2),
			new DownLoaderBean(3) };

	/**
	 * Three fixed threads with an unbounded queue. Extra tasks, such as VerifyTask, wait in the
	 * queue until a thread is free.
	 */
	final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 0L,
			TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

	private final IBinder binder = new DownBinder();

	public class DownBinder extends Binder {
		public DownService getService() {
			return DownService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void setOnDownListener(OnDownListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts the download in the first free slot.
	 */
	public void down(DownBean downBean) {
		// Slots are scanned in order, so slot 1 is used whenever it is idle. running is set before
		// the task is queued, so an immediate second call skips this slot.
		for (DownLoaderBean bean : downLoaderBeans) {
			if (!bean.isRunning()) {
				bean.setDownBean(downBean);
				bean.setRequestDownNum(0);
				bean.setCancelDown(false);
				bean.setRunning(true);
				threadPoolExecutor.execute(new Md5DownloadTask(this, bean));
				return;
			}
		}
		// All three slots are running, so the bean is not queued anywhere.
		showDownErrorMess("没有空闲的下载空间");
	}

	/**
	 * Stops the downloads under way.
	 */
	public void cancelDown() {
		for (DownLoaderBean bean : downLoaderBeans) {
			if (bean.isRunning()) {
				// Md5DownloadTask checks this flag before each read, so a cancelled download stops
				// after at most one more read of 8192 bytes.
				bean.setCancelDown(true);
			}
		}
	}

	void showDownErrorMess(String mess) {
		MMYLog.i(this.getClass().toString(), mess);
		// The message goes to the listener registered through setOnDownListener.
		listener.onDownMess(mess);
	}

	void showDownErrorMess(Exception e) {
		MMYLog.e(this.getClass().toString(), e);
		listener.onDownMess(e.toString());
	}
}
