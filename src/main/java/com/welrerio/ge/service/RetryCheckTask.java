/*
 * Fires once to see whether a Md5DownloadTask got a response. If not, it calls downloadNow(true).
 * It then either gives up, when the retry count reaches maxRequestNum or the download was
 * cancelled, or counts the attempt and, in mode 1, submits a new Md5DownloadTask to the service's
 * thread pool. Exceptions are reported through showDownErrorMess.
 */
package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;

import java.util.Timer;
import java.util.TimerTask;

	class RetryCheckTask extends TimerTask {
		final Md5DownloadTask downloadTask;
		private final DownLoaderBean bean;
		private final Timer timer;

		RetryCheckTask(final Md5DownloadTask downloadTask, final DownLoaderBean bean, final Timer timer) {
			this.downloadTask = downloadTask;
			this.bean = bean;
			this.timer = timer;
		}

		@Override
		public void run() {
			try {

				checkDownload(bean);

			} catch (final Exception e) {
				downloadTask.downService.showDownErrorMess(e);
			}
		}

		private void checkDownload(
				final DownLoaderBean bean) {

			if (downloadTask.response == null) {

				downloadTask.downloadNow(true);

				// Example: with maxRequestNum 3, a count of 3 gives up, while a count of 2 becomes
				// 3 and retries.
				if (downloadTask.maxRequestNum <= bean.getRequestDownNum()|| bean.isCancelDown()) {

					downloadTask.downService.showDownErrorMess(bean.getId()+ " 号下载空间，下载为，AOUT_MD5_VERIFY  自动验证md5模式,因down 请求超时，而且已经超过了最大的错误次数,提示错误吧");

					final DownBean downBean = bean.getDownBean();

					if (downloadTask.downService.listener != null) {
						downloadTask.downService.listener.onDownError(downBean, 5);
					}

					// Resets the bean so it no longer holds a download or a count, and marks it
					// stopped and cancelled.
					bean.setDownBean(null);
					bean.setRequestDownNum(0);
					bean.setRunning(false);
					bean.setCancelDown(true);

				} else {

					bean.setRequestDownNum(bean.getRequestDownNum() + 1);
					bean.setRunning(true);
					final DownBean downBean = bean.getDownBean();

					switch (downloadTask.downService.downloaderMode) {

					// 自动验证md5模式
					case 1:

						downloadTask.downService.showDownErrorMess(bean.getId()+ " 号下载空间，下载为，AOUT_MD5_VERIFY  自动验证md5模式,因down 请求超时，重新开启");

						// The path-and-md5 constructor is used only when both values are non-null
						// and non-empty.
						final Runnable taskAUTO_MD5_VERIFY = downBean != null
								&& (downBean.getAbsoluteMd5() != null && downBean
										.getAbsolutePath() != null)
								&& (downBean.getAbsoluteMd5().length() > 0 && downBean
										.getAbsolutePath().length() > 0) ? new Md5DownloadTask(
								downloadTask.downService, bean, downBean.getAbsolutePath(),
								downBean.getAbsoluteMd5())
								: new Md5DownloadTask(downloadTask.downService, bean);
						downloadTask.downService.threadPoolExecutor.execute(taskAUTO_MD5_VERIFY);

						break;

					// Other modes only count the attempt and submit nothing.
					default:
						break;
					}
				}
			}
			// Skipped if checkDownload throws first.
			timer.cancel();
		}

	}
