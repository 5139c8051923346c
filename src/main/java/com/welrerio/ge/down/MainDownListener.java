/*
 * Receives the service's callbacks on download threads. It turns each callback into one line of
 * text in MainActivity's shared buffer and posts an update, so only the handler touches views.
 */
package com.welrerio.ge.down;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.service.OnDownListener;

/**
 * Writes what the service tells into MainActivity's message and asks the handler to show it.
 */
class MainDownListener implements OnDownListener {

	private final MainActivity activity;

	MainDownListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownProgress(DownBean downBean) {
		show("正在下载 " + downBean.getTitle());
	}

	@Override
	public void onDownFinish(DownBean downBean) {
		show("下载完成\n文件: " + downBean.getAbsolutePath() + "\nMD5: " + downBean.getAbsoluteMd5());
	}

	@Override
	public void onDownError(DownBean downBean, int errorCode) {
		show("下载失败，错误 " + errorCode);
	}

	@Override
	public void onDownMess(String mess) {
		show(mess);
	}

	/**
	 * Replaces the buffer instead of appending, so only the latest message is shown. The lock
	 * pairs with the one in DownHandler.
	 */
	private void show(String mess) {
		synchronized (activity.sb) {
			activity.sb.setLength(0);
			activity.sb.append(mess);
		}
		// Views may be changed only on the main thread, so the text is handed to DownHandler
		// instead of being set here.
		activity.sendMessage(DownHandler.UPDATE_DOWN_MESS);
	}
}
