/*
 * Handler on the main looper. For each update message it copies the current DownBean's sizes and
 * speed into the progress bar and speed text, and the shared message buffer into the message view.
 */
package com.welrerio.ge.down;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welrerio.ge.bean.DownBean;

/**
 * Puts the download's state on MainActivity's screen, on the main thread.
 */
class DownHandler extends Handler {

	static final int UPDATE_DOWN_MESS = 1;

	private final MainActivity activity;

	DownHandler(MainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UPDATE_DOWN_MESS:
			final DownBean downBean = activity.downBean;
			// The long sizes are cast to int for the ProgressBar.
			activity.pb_downloadbar.setMax((int) downBean.getFileSize());
			activity.pb_downloadbar.setProgress((int) downBean.getDownSize());
			activity.tv_downSpeed.setText(MainActivity.round(downBean.getDownSpeed()) + "/s");
			// Download threads rewrite sb through MainDownListener under the same lock, so a
			// message is never shown half-written.
			synchronized (activity.sb) {
				activity.tv_down_mess.setText(activity.sb.toString());
			}
			break;

		default:
			break;
		}
	}
}
