/*
 * Wraps a call to verify on a Md5DownloadTask for one DownBean and path, so the check can run on
 * any thread it is given to.
 */
package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;

	class VerifyTask implements Runnable {
		final Md5DownloadTask downloadTask;
		private final DownBean downBean;
		private final String path;

		VerifyTask(final Md5DownloadTask downloadTask, final DownBean downBean, final String path) {
			this.downloadTask = downloadTask;
			this.downBean = downBean;
			this.path = path;
		}

		@Override
		public void run() {
			downloadTask.verify(downBean, path);
		}
	}
